/*
 * Shows the threats from a finished scan as a list and lets the user uninstall an app, delete a
 * file, or ignore an entry. `start` packs the results into an intent, and `onCreate` builds
 * `scanItems` with a header row first. Each resolve, ignore or `onResume` check goes through
 * `removeItem`. `removeItem` keeps section markers and their counts in step, mirrors the removal
 * into the shared `ScanManager.scanResults`, and opens the summary page once no threat rows are
 * left. `ResultAdapter` reads `scanItems` directly, so it must be notified after every change to
 * that list.
 */
package com.quaravik.android.antivirus

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.dialog.AdLoader2
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.ui.dialog.CommonDialog
import app.core.ResourceIds
import app.core.TextDecoder as StringDecoder
import app.ads.dialog.AdLoader2 as AdManager
import app.analytics.firebase.AppUtils as IxneVioUtils
import app.security.core.guide.PermissionRequestTask
import app.notification.NotificationWidget
import app.permission.PermissionCheckCallback
import app.permission.LogLevel
import app.scan2.ResultExitAction
import app.scan2.ScanEventLogger
import app.scan2.ScanListener
import app.scan2.ScanManager
import app.history.db.RecordEntity
import app.util.text.StringUtils
import com.ap.use.model.ScanInfo
import com.quaravik.android.R
import com.quaravik.android.result.ResultActivity
import com.quaravik.android.setting.peltemex.dao.AppSecurityDatabase
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * The activity is itself the `ScanListener` that the row buttons call, so resolving and ignoring a
 * threat both end in this class's `removeItem`.
 */
@SuppressLint("LongLogTag")
class AntiVirusResultActivity : AppCompatActivity() , ScanListener {

    /**
     * Sentinel `packageName` values mark rows that are not real threats; the counting and
     * filtering below compare against them with `==`.
     */
    companion object {
        /**
         * Given to the row that `onCreate` puts at index 0; `countThreatItems` and `onResume` skip
         * it.
         */
        @JvmField
        val ITEM_PACKAGE_HEADER = StringDecoder.decodeString("")
        /**
         * Entries with this package name are not uninstalled or recorded; a boolean flag write is
         * run for them instead.
         */
        @JvmField
        val OWN_PACKAGE_NAME = StringDecoder.decodeString("")
        /**
         * Marks the start of a section in `scanItems`. `removeItem` stores the section's remaining
         * item count in its `fileSize`, and `countThreatItems` never counts it.
         */
        @JvmField
        val ITEM_PACKAGE_SAFE = StringDecoder.decodeString("")

        /** Opens the threat list of a finished scan; [manual] marks the full scan. */
        fun start(context: Context, source: String, results: ArrayList<ScanInfo>, manual: Boolean) {
            // Starting an activity from a non-Activity context without `FLAG_ACTIVITY_NEW_TASK`
            // makes `startActivity` throw, hence the check.
            val intent = Intent(context, AntiVirusResultActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(StringDecoder.decodeString(""), source)
            intent.putExtra(StringDecoder.decodeString(""), manual)
            intent.putParcelableArrayListExtra(StringDecoder.decodeString(""), results)
            context.startActivity(intent)
        }
    }

    /**
     * Row 0 is always the header; markers and threat entries follow in the order they were passed
     * in.
     */
    val scanItems = ArrayList<ScanInfo>()
    lateinit var adapter: ResultAdapter
    /**
     * Captured once in `onCreate` and never lowered, so the summary page reports how many threats
     * the scan found, not how many are left.
     */
    var initialThreatCount = 0
    /**
     * Read from a boolean intent extra, false when absent. It picks the summary type in
     * `openResultPage` and hides the header's clickable container.
     */
    var isAllClear = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        IxneVioUtils.checkSplashActivity(this)
        setContentView(R.layout.antivirus_result_activity)

        val scanType = StringDecoder.decodeString("")
        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decodeString(""), Bundle().apply { putString(StringDecoder.decodeString(""), scanType) })

        intent?.let {
            it.getStringExtra(StringDecoder.decodeString(""))
            isAllClear = it.getBooleanExtra(StringDecoder.decodeString(""), false)

            // The list is cleared first so the header always sits at index 0, the one index the
            // `removeItem` walk never reaches.
            scanItems.clear()
            scanItems.add(ScanInfo().apply { packageName = ITEM_PACKAGE_HEADER })

            // When the list extra is missing, only the header remains and `initialThreatCount`
            // stays 0.
            it.getParcelableArrayListExtra<ScanInfo>(StringDecoder.decodeString(""))?.let { list ->
                scanItems.addAll(list)
                initialThreatCount = countThreatItems()
            }
        }

        adapter = ResultAdapter()
        // `findViewById` may return null here, in which case the adapter is created but never
        // attached.
        findViewById<RecyclerView>(ResourceIds.rv_result_items)?.apply {
            this.adapter = this@AntiVirusResultActivity.adapter
            layoutManager = LinearLayoutManager(AppUtils.getApplication())
            this@AntiVirusResultActivity.adapter.notifyDataSetChanged()
        }

        // Both buttons share `handleClick`, which branches on the view id.
        AppUtils.setSafeClickListener(findViewById(ResourceIds.iv_back)) { handleClick(it) }
        AppUtils.setSafeClickListener(findViewById(ResourceIds.iv_setting)) { handleClick(it) }

        NotificationWidget.updateEnabled(this)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so an app the user uninstalled or a file removed elsewhere, for
        // example through the system screen opened by `onResolveThreat`, drops out of the list on
        // return.
        val invalidItems = scanItems.filter { item ->
            item.packageName != ITEM_PACKAGE_SAFE &&
            item.packageName != ITEM_PACKAGE_HEADER &&
            item.packageName != OWN_PACKAGE_NAME &&
            when {
                item.isInstalled && item.packageName != null -> {
                    val pkg = item.packageName!!
                    // `getPackageInfo` throws when the package is not installed; `runCatching`
                    // turns that into false, which marks the row invalid. An empty package name is
                    // also treated as invalid.
                    !runCatching {
                        !TextUtils.isEmpty(pkg) && AppUtils.getApplication().packageManager.getPackageInfo(pkg, 0) != null
                    }.getOrDefault(false)
                }
                !item.isInstalled && item.filePath != null -> {
                    // A file that cannot be checked because of an exception counts as gone and is
                    // removed as well.
                    !(try { File(item.filePath!!).exists() } catch (e: Exception) { false })
                }
                else -> false
            }
        }
        // Rows are removed after filtering, so the list is not changed while `filter` is iterating
        // over it.
        invalidItems.forEach { item ->
            removeItem(item)
        }
    }

    private fun handleClick(view: View?) {
        when (view?.id) {
            ResourceIds.iv_back -> showExitDialog()
            ResourceIds.iv_setting -> {
                startActivity(Intent(this, AntiVirusSettingActivity::class.java))
            }
        }
    }

    /**
     * Everything except the header and section markers counts, including an entry with
     * `OWN_PACKAGE_NAME`.
     */
    fun countThreatItems(): Int =
        scanItems.count { it.packageName != ITEM_PACKAGE_HEADER && it.packageName != ITEM_PACKAGE_SAFE }

    /**
     * Installed apps are handed to a system screen and are not removed here; `onResume` removes
     * them once the package is really gone.
     */
    override fun onResolveThreat(scanInfo: ScanInfo) {
        scanInfo.let { info ->
            when {
                info.packageName == OWN_PACKAGE_NAME -> {
                    // `runBlocking` waits on the calling thread until the block built by
                    // `StringUtils.putBooleanBlock` with true has finished; only then is the row
                    // removed.
                    runBlocking(block = StringUtils.putBooleanBlock("", StringDecoder.decodeString(""), true, null))
                    removeItem(info)
                }
                info.isInstalled && info.packageName != null -> {
                    info.packageName!!.let { packageName ->
                        if (!TextUtils.isEmpty(packageName)) {
                            // The URI is a decoded prefix followed by the package name.
                            // `FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS` keeps that screen out of the
                            // recents list.
                            val intent = Intent(
                                StringDecoder.decodeString(""),
                                Uri.parse(StringDecoder.decodeString("")+packageName)
                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

                            // If no activity can handle the intent, the failure is swallowed and
                            // the row stays in the list.
                            runCatching { startActivity(intent) }
                        }
                    }
                }
                !info.isInstalled && info.filePath != null -> {
                    // Nothing is deleted until the user confirms the dialog, which shows the file
                    // path as its message.
                    CommonDialog(this, null) {
                        with(File(info.filePath!!)) {
                            try {
                                // `File.delete` reports failure by returning false rather than
                                // throwing, so the `finally` block decides the outcome from
                                // `exists()` alone.
                                delete()
                            } catch (e: Exception) {
                                // the file's presence is checked below
                            } finally {
                                // If the file still exists, a toast with its path is shown and the
                                // row stays; the row is removed only once the file is gone.
                                if (exists()) {
                                    runCatching {
                                        Toast.makeText(
                                            AppUtils.getApplication(),
                                            AppUtils.formatString(R.string.cleaner_vc_file_delete_fail, path) ,
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                } else {
                                    removeItem(info)
                                }
                            }
                        }
                    }.showInternal(AppUtils.getString(R.string.cleaner_vc_file_delete_title), info.filePath!!)
                }
            }
        }
    }

    /**
     * Unlike resolving, ignoring removes the row in every case, including an entry with neither a
     * usable package name nor a path.
     */
    override fun onIgnoreThreat(scanInfo: ScanInfo) {
        scanInfo.let { info ->
            if (info.packageName == OWN_PACKAGE_NAME) {
                runBlocking(block = StringUtils.putBooleanBlock("", StringDecoder.decodeString(""), true, null))
            } else if ((info.isInstalled && info.packageName != null) || (!info.isInstalled && info.filePath != null)) {
                // The record key is the package name with type 1 for an installed app, or the file
                // path with type 2 for a file. The insert runs on the calling thread.
                AppSecurityDatabase.getInstance().appDbDao().insertAll(
                    RecordEntity(
                        if (info.isInstalled) info.packageName!! else info.filePath!!,
                        if (info.isInstalled) 1 else 2,
                        info.appLabel,
                        info.versionCode,
                        info.versionName,
                        info.fileSize,
                        info.riskInfo?.description
                    )
                )
            }
            removeItem(info)
        }
    }

    /**
     * Removes the row equal to `info` and keeps section markers consistent. It then checks whether
     * any threats remain and removes the matching entry from `ScanManager.scanResults`.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeItem(info: ScanInfo) {
        // Walks backwards from the end, so `count` holds the rows after the target within its own
        // section.
        var index = scanItems.size - 1
        // items seen since the last section marker while walking backwards
        var count = 0
        // `index > 0` keeps the header at index 0 out of the walk.
        while (index > 0) {
            // A marker ends the section below it, so `count` restarts for the section above.
            if (ITEM_PACKAGE_SAFE == scanItems[index].packageName) {
                count = 0
            } else {
                if (info == scanItems[index]) {
                    scanItems.removeAt(index)
                    // Example: removing the only row t of `[header, M, t]` leaves `count` at 0
                    // with M directly above, so M is removed too.
                    if (count == 0 && index > 0 && ITEM_PACKAGE_SAFE == scanItems[index - 1].packageName) {
                        // the section is empty now, so its marker goes too
                        scanItems.removeAt(index - 1)
                    } else {
                        // store the section's remaining item count on its marker
                        while (--index > 0) {
                            if (ITEM_PACKAGE_SAFE == scanItems[index].packageName) {
                                scanItems[index].fileSize = count
                                break
                            }
                            count++
                        }
                    }
                    // `runOnUiThread` makes the notify safe even when the caller is not on the
                    // main thread.
                    runOnUiThread { adapter.notifyDataSetChanged() }
                    if (countThreatItems() == 0) {
                        // The one-second delay gives the last removal time to show before the page
                        // changes.
                        findViewById<RecyclerView>(ResourceIds.rv_result_items).postDelayed({ openResultPage() }, 1000L)
                    }
                    if (OWN_PACKAGE_NAME != info.packageName) {
                        val installed = info.isInstalled
                        val key = if (info.isInstalled) info.packageName ?: "" else info.filePath ?: ""
                        // `scanResults` is shared with other code, so it is changed under a lock
                        // on `ScanManager`. Only the first entry with the same installed flag and
                        // the same key is removed.
                        synchronized(ScanManager) {
                            ScanManager.scanResults?.let { results ->
                                for (position in 0 until results.size) {
                                    val result = results[position]
                                    if (result.isInstalled && installed && key == result.packageName) {
                                        results.removeAt(position)
                                        break
                                    }
                                    if (!result.isInstalled && !installed && key == result.filePath) {
                                        results.removeAt(position)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Returns after the first equal row, so a duplicate further up the list
                    // survives.
                    return
                }
                count++
            }
            index--
        }
    }

    // Opens the summary page once no threats are left in the list.
    private fun openResultPage() {
        // The callback is posted, so the activity may already be closing by the time it runs.
        if (!isFinishing && !isDestroyed) {
            // For example, a manual scan (`isAllClear` true) that found 3 threats opens the
            // summary with type 11 and count 3.
            val type = if (isAllClear) 11 else 10
            val count = initialThreatCount.toLong()
            val intent = Intent(this, ResultActivity::class.java)
            intent.putExtra(StringDecoder.decodeString(""), type)
            intent.putExtra(StringDecoder.decodeString(""), count)
            intent.putExtra(StringDecoder.decodeString(""), true)
            runCatching { startActivity(intent) }
            // The current time is written through a blocking call before the activity finishes.
            runBlocking(block = StringUtils.putLongBlock("", StringDecoder.decodeString(""), System.currentTimeMillis(), null))
            NotificationWidget.updateEnabled(this)
            finish()
        }
    }

    /**
     * The negative button logs an event, shows an interstitial ad and finishes the activity. The
     * other button is handled by `CommonDialog`.
     */
    fun showExitDialog() {
        val negativeListener: () -> Unit = {
            StringDecoder.decodeString("").let {
                val value = StringUtils.decodeFirst("", "", "")
                FirebaseAnalyticsHelper.instance.logEvent(
                    StringDecoder.decodeString(""),
                    Bundle().apply { StringUtils.putEncodedPairFirst("", this, it, "", value) })
                AdLoader2.showInterstitial(AdManager.instance, this@AntiVirusResultActivity, StringDecoder.decodeString(""))
                this@AntiVirusResultActivity.finish()
            }
        }

        val title = R.string.result_clocking_exit_title
        val description = R.string.result_clocking_exit_message
        val btn = R.string.scan_antivirus_result_continue_scan_btn
        val exitBtn = R.string.result_clocking_exit_btn

        CommonDialog(this, null, negativeListener).showWithDefaults(title, description, btn, exitBtn)
    }

    /**
     * Back presses go through the same exit dialog as the back icon.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * View type 1 is the header, type 2 is a size row, and any other row is a threat entry.
     */
    inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = scanItems.size

        /**
         * Rows are told apart only by their `packageName`.
         */
        override fun getItemViewType(position: Int): Int {
            val item = scanItems[position]
            return when (item.packageName) {
                StringDecoder.decodeString("") -> 1
                StringDecoder.decodeString("") -> 2
                else -> 3
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            LayoutInflater.from(parent.context).run {
                when (viewType) {
                    1 -> HeaderViewHolder(inflate(R.layout.result_item_header, parent, false))
                    2 -> SizeViewHolder(inflate(R.layout.result_cleaner_item_info, parent, false))
                    else -> AppViewHolder(inflate(R.layout.result_cleaner_item_info_12, parent, false))
                }
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = scanItems[position]
            when (holder) {
                is HeaderViewHolder -> {
                    val count = countThreatItems()
                    // The header count is recomputed on every bind, so it tracks removals, while
                    // `initialThreatCount` does not.
                    holder.bind(resources.getString(R.string.selected_text), resources.getQuantityString(R.plurals.founding_threats, count, count), isAllClear) {
                        val scanType = StringDecoder.decodeString("")
                        val b = StringUtils.newBundleFor("")
                        b.putString(StringDecoder.decodeString(""), scanType)
                        FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decodeString(""), b)
                        val activity = this@AntiVirusResultActivity
                        val onEvent = ScanEventLogger
                        val onResult = ResultExitAction(activity)
                        // With the permission already granted, `ResultExitAction` is invoked with
                        // true directly. Otherwise, if the activity is still alive, a permission
                        // request task is run on the main thread and the event logger is invoked.
                        if (AppUtils.isPermissionGranted()) {
                            onResult.invoke(true)
                        } else if (AppUtils.isActivityAlive(activity)) {
                            runCatching {
                                AppUtils.runOnMainThread(PermissionRequestTask(true, activity, PermissionCheckCallback(onResult, onEvent, activity)))
                                onEvent.invoke(LogLevel.DEFAULT)
                            }
                        }
                    }
                }
                is SizeViewHolder -> {
                    // The format depends on `flags` (1 or 3). Any other value leaves the label
                    // empty.
                    holder.sizeLabel.text = when (info.flags) {
                        1.toByte() -> holder.itemView.context.getString(R.string.selected_size_text, info.fileSize)
                        3.toByte() -> holder.itemView.context.getString(R.string.scan_res_cac_rm_size, info.fileSize)
                        else -> ""
                    }
                }
                is AppViewHolder -> {
                    val listener = this@AntiVirusResultActivity

                    with(holder) {
                        sizeText.visibility = View.GONE
                        val resources = AppUtils.getApplication().resources
                        // A row whose `packageName` matches this decoded value is drawn as the
                        // green success card instead of a threat.
                        if (info.packageName == StringDecoder.decodeString("")) {
                            iconView.background = ResourcesCompat.getDrawable(resources, R.drawable.ico_success, null)
                            nameText.setTextColor(ResourcesCompat.getColor(resources, R.color.color_advance_scan_green, null))
                            nameText.text = resources.getString(R.string.result_title)
                            labelText.visibility = View.GONE
                            descText.text = AppUtils.formatString(
                                R.string.result_sub_no, AppUtils.getString(R.string.app_name))
                            actionButton.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_shape_shap_again, null)
                            actionButton.text = resources.getString(R.string.check_rt_btn)
                        } else {
                            iconView.background = ResourcesCompat.getDrawable(resources, R.drawable.ico_uninstall, null)
                            nameText.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                            labelText.visibility = View.VISIBLE
                            labelText.text = info.appLabel

                            // Without `riskInfo`, the name and description keep whatever text the
                            // recycled view last held.
                            if (info.riskInfo != null) {
                                nameText.text = info.riskInfo?.name
                                descText.text = info.riskInfo?.description
                            }

                            actionButton.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_shape_shap_jun, null)

                            // Installed apps get the uninstall-style button and mark the holder as
                            // `opened`; files get a delete button and show their path.
                            if (info.isInstalled) {
                                actionButton.text = AppUtils.getString(R.string.ac_non)
                                opened = true
                            } else {
                                sizeText.text = info.filePath
                                sizeText.visibility = View.VISIBLE
                                actionButton.text = AppUtils.getString(R.string.ac_del)
                            }
                        }

// 使用伴生对象中的静态方法处理点击事件
                        ignoreButton.setOnClickListener() { AppViewHolder.onIgnoreClick(listener, info, it) }
                        // Both buttons call back into the activity through its `ScanListener`
                        // methods.
                        actionButton.setOnClickListener() { AppViewHolder.onActionClick(listener, info, holder, it) }
                        labelText.text = info.appLabel
                    }
                }
            }
        }
    }

    /**
     * The header row: a title, the threat count, and a container that is clickable only when
     * `isAllClear` is false.
     */
    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = itemView.findViewById(R.id.container)
        val titleText: TextView = itemView.findViewById(R.id.item_name)
        val subtitleText: TextView = itemView.findViewById(R.id.item_size)

        fun bind(title: String, subtitle: String, isAllClear: Boolean, onClick: () -> Unit) {
            container.background = ResourcesCompat.getDrawable(itemView.resources, R.drawable.bg_shape_top, null)
            titleText.text = title
            subtitleText.text = subtitle

            // `takeIf` yields null when `isAllClear` is true, so the `?: run` branch hides the
            // container instead of wiring the click.
            itemView.findViewById<View>(R.id.container)?.takeIf { !isAllClear }?.let { view ->
                view.visibility = View.VISIBLE
                view.setOnClickListener() {
                    onClick()
                }
                } ?: run {itemView.findViewById<View>(R.id.container)?.visibility = View.GONE }
        }
    }

    /**
     * Holds the views of one threat row. `opened` records that it was last bound to an installed
     * app.
     */
    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set to true when bound to an installed app; `onActionClick` logs its extra event only
         * when it is true.
         */
        var opened = false

        val iconView = itemView.findViewById<ImageView>(R.id.iv_icon)
        val nameText = itemView.findViewById<TextView>(R.id.risk_name)
        val labelText = itemView.findViewById<TextView>(R.id.app_label)
        val descText = itemView.findViewById<TextView>(R.id.app_desc)
        val actionButton = itemView.findViewById<TextView>(R.id.action_btn)
        val sizeText = itemView.findViewById<TextView>(R.id.file_path)
        val ignoreButton = itemView.findViewById<TextView>(R.id.ignore_btn)


        companion object{
            // Logs an analytics event with a decoded value, then lets the listener record the
            // entry and remove the row.
            fun onIgnoreClick(listener: ScanListener, info: ScanInfo, it: View?) {
                val value = StringUtils.decodeThirdOfFour("", "", "", "")
                FirebaseAnalyticsHelper.instance.logEvent(
                    StringDecoder.decodeString(""),
                    Bundle().apply { putString(StringDecoder.decodeString(""), value) })
                listener.onIgnoreThreat(info)
            }

            // The listener runs first, so removal or the dialog happens before the event is
            // logged.
            fun onActionClick(listener: ScanListener, info: ScanInfo, holder: AppViewHolder, it: View?) {
                listener.onResolveThreat(info)
                if (holder.opened) {
                    val scanType = StringDecoder.decodeString("")
                    val bundle = StringUtils.newBundleFor("")
                    bundle.putString(StringDecoder.decodeString(""), scanType)
                    FirebaseAnalyticsHelper.instance.logEvent(StringDecoder.decodeString(""), bundle)
                }
            }


        }

    }

    /**
     * Only shows a text label, filled from the row's `fileSize` in `onBindViewHolder`.
     */
    class SizeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sizeLabel: TextView = itemView.findViewById(R.id.tv_size)

    }

}
