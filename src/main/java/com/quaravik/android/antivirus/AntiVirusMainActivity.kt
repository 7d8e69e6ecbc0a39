/*
 * Runs a scan screen that either jumps straight to the result screen or hosts a scan fragment and
 * collects what it reports. onCreate reads a stored timestamp and, while it is not yet expired,
 * opens ResultActivity and finishes. Otherwise it picks a ProgressFragment (manual mode, from a
 * boolean extra) or a ScanFragment, along with a matching title. The fragment's callback passes
 * results to onScanFinished, which fills scanResults and schedules ShowResultAction. While a
 * fragment is attached, back opens one confirm dialog, and exitRequested, set by that dialog,
 * stops results from being shown after the user leaves.
 */
package com.quaravik.android.antivirus

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ads.dialog.loadInterstitialAd
import app.ads.dialog.loadNativeAd
import app.ui.dialog.CommonDialog
import app.analytics.firebase.FirebaseAnalyticsHelper as AnalyticsLogger
import app.analytics.firebase.AppUtils.isExpired
import app.analytics.firebase.AppUtils.replaceFragment
import app.analytics.firebase.AppUtils.runDelayedDefault
import app.analytics.firebase.AppUtils.toResString
import app.security.base.R
import app.core.TextDecoder
import app.ads.dialog.AdLoader2
import app.cache.CacheManager
import app.base.BooleanPrefLoader
import app.base.LongPrefLoader
import app.base.putLongPref as LongPrefStorer
import app.scan2.BaseScanFragment
import app.scan2.ProgressFragment
import app.scan2.ScanFragment
import app.scan2.ScanManager
import app.scan2.ShowResultAction
import app.analytics.firebase.AppUtils
import com.ap.use.model.ScanInfo
import com.quaravik.android.result.ResultActivity
import kotlinx.coroutines.runBlocking

@SuppressLint("LongLogTag")
class AntiVirusMainActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        private val TAG = TextDecoder.decodeString("")
        private val KEY_PACKAGE = TextDecoder.decodeString("")

        /**
         * The activity is launched in a new task when the context is not an Activity, because
         * starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
         */
        fun start(context: Context, packageName: String, isAuto: Boolean = false) {
            val intent = Intent(context, AntiVirusMainActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(TextDecoder.decodeString(""), packageName)
            intent.putExtra(TextDecoder.decodeString(""), isAuto)
            context.startActivity(intent)
        }

        /**
         * 清单扫描结果
         */
        private fun onScanFinished(activity: AntiVirusMainActivity, scanList: List<ScanInfo>) {
            // Results can arrive after the screen is finishing or destroyed, so it returns before
            // touching scanResults or the dialog.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            // A header entry with flags 1 and fileSize set to the result count goes in before the
            // items, so 3 results give 4 entries whose header has fileSize 3.
            if (!scanList.isNullOrEmpty()) {
                val scanInfo = ScanInfo()
                scanInfo.packageName = TextDecoder.decodeString("")
                scanInfo.flags = 1
                scanInfo.fileSize = scanList.size
                activity.scanResults.add(scanInfo)
                activity.scanResults.addAll(scanList)
            }
            // Only when both boolean prefs are false (default false) are two more entries
            // appended: one with flags 3 and fileSize 1, then a plain one.
            if (!BooleanPrefLoader(TextDecoder.decodeString(""), false) &&
                !BooleanPrefLoader(TextDecoder.decodeString(""), false)
            ) {
                activity.scanResults.add(ScanInfo().apply {
                    packageName = TextDecoder.decodeString("")
                    flags = 3
                    fileSize = 1
                })
                activity.scanResults.add(ScanInfo().apply {
                    packageName = TextDecoder.decodeString("")
                })
            }

            // The dialog is dismissed even when exit was confirmed, and in that case no result
            // screen is scheduled.
            activity.exitDialog?.dismiss()
            activity.exitDialog = null
            if (activity.exitRequested) {
                return
            }
            activity.runDelayedDefault(runnable = ShowResultAction(activity))
        }

        /**
         * 退出对话框取消时
         */
        private fun onDialogDismissed(activity: AntiVirusMainActivity, dialog: DialogInterface) {
            // Clearing the field lets showExitDialog build a new dialog on the next back press.
            activity.exitDialog = null
        }

    }

    /**
     * 启动扫描的包名
     */
    val scanPackage: String by lazy {
        // Computed once on first access, and it falls back to an empty string when the extra is
        // missing.
        intent?.getStringExtra(TextDecoder.decodeString("")) ?: ""
    }

    /**
     * 是否是手动扫描
     */
    val isScanInManual: Boolean by lazy {
        // It is false when the extra is absent, which selects ScanFragment and the non-manual
        // codes (10).
        intent?.getBooleanExtra(TextDecoder.decodeString(""), false) ?: false
    }

    /**
     * 记录当前整体扫描的结果集
     */
    val scanResults = arrayListOf<ScanInfo>()

    /**
     * 记录已经发起过退出请求
     */
    private var exitRequested = false

    /**
     * 扫描进度 Fragment
     */
    private var fragment: BaseScanFragment? = null

    /**
     * 扫描中的确认退出对话框
     */
    private var exitDialog: CommonDialog? = null

    /**
     * The numbers passed to ResultActivity are 11 in manual mode and 10 otherwise, throughout this
     * class.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.checkSplashActivity(this)
        CacheManager.refresh(TextDecoder.decodeString(""))
        ResultActivity.reportResult(if (isScanInManual) 11 else 10)
        // runBlocking reads the pref synchronously on the main thread, defaulting to 0L when
        // nothing is stored.
        val lastRequestTime = runBlocking { LongPrefLoader(TextDecoder.decodeString(""), 0L) }
        if (!isExpired(lastRequestTime, AppUtils.getTimeoutMillis())) {
            ResultActivity.startSimple(this, if (isScanInManual) 11 else 10, true)
            finish()
            // Returning early skips the layout and fragment setup, so fragment stays null.
            return
        }

        setContentView(2131558429)
        //创建 Fragment（带有扫描结果监听）
        val fragment = (if (isScanInManual) {
            findViewById<AppCompatTextView>(R.id.tv_title).text = 2131820826.toResString()
            ProgressFragment.newInstance(scanPackage, true)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_title).text = 2131820596.toResString()
            ScanFragment.newInstance(scanPackage)
        }).apply {
            listener = object : BaseScanFragment.ScanCallback {
                // It cancels the scan, opens the result screen, writes the current time to a long
                // pref and finishes, all skipped if the activity is already going away.
                override fun onClose() {
                    if (isFinishing || isDestroyed) return
                    //结束扫描，直接跳转到结果
                    ScanManager.cancelAndReset()
                    ResultActivity.startSimple(this@AntiVirusMainActivity, if (isScanInManual) 11 else 10, true)
                    runBlocking { LongPrefStorer(TextDecoder.decodeString(""), System.currentTimeMillis()) }
                    finish()
                }

                override fun onResults(results: List<ScanInfo>) {
                    onScanFinished(this@AntiVirusMainActivity, results)
                }

                override fun onError(code: Int, message: String) {
                }
            }
        }


        // The field is set only after the fragment is attached, and a non-null field is what
        // routes back presses to the exit dialog.
        replaceFragment(this, R.id.fl_fragment_container, fragment)
        this.fragment = fragment

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)
        val container = findViewById<FrameLayout>(R.id.fl_native_ad_container)
        loadNativeAd(lifecycle, container, TextDecoder.decodeString(""), 2131558553)
    }

    /**
     * fragment is assigned only in onCreate and never cleared, so after normal setup back always
     * asks first, and after the early return it behaves normally.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 显示退出对话框
     */
    private fun showExitDialog() {
        // This guard keeps a second dialog from stacking on one that is already showing.
        if (exitDialog != null) {
            return
        }
        // The first callback sets exitRequested so a later onScanFinished will not show results,
        // then logs one of two analytics events depending on the mode, cancels the scan and loads
        // an interstitial ad.
        val dialog = CommonDialog(this, {
            exitRequested = true
            if (isScanInManual) {
                val module = TextDecoder.decodeString("")
                val label = TextDecoder.decodeString("")
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), module)
                bundle.putString(TextDecoder.decodeString(""), label)
                AnalyticsLogger.logEvent(TextDecoder.decodeString(""), bundle)
            } else {
                val module = TextDecoder.decodeString("")
                val label = TextDecoder.decodeString("")
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), module)
                bundle.putString(TextDecoder.decodeString(""), label)
                AnalyticsLogger.logEvent(TextDecoder.decodeString(""), bundle)
            }
            ScanManager.cancelAndReset()
            AdLoader2.loadInterstitialAd(this, TextDecoder.decodeString(""))
            // Calling super skips this class's onBackPressed, which would otherwise open the
            // dialog again.
            super.onBackPressed()
        }, {})
        this.exitDialog = dialog
        dialog.showWithDefaults(2131821375, 2131821374, 2131821188, 2131820884)
        // The listener is attached after showing, and only when dialog.dialog is non-null; it
        // resets exitDialog.
        dialog.dialog?.setOnDismissListener { di -> onDialogDismissed(this, di) }
    }

    /**
     * Only the back icon is handled, and like the system back press it does nothing until a
     * fragment is attached.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                if (fragment != null) {
                    showExitDialog()
                }
            }
        }
    }
}
