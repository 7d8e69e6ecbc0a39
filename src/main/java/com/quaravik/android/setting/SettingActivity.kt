/*
 * Builds the settings screen as a list of six rows, and routes taps and switch changes on those
 * rows to other screens or to the wallpaper toggle. setupListeners fills the shared data list in a
 * fixed order. createAdapter passes that same list to ItemAdapter, so later in-place edits only
 * need notifyItemChanged at the matching index. onResume re-reads the wallpaper and
 * notification-channel state so that rows 0 and 2 show changes made on other screens. Each row
 * carries an integer type code, and the listeners match on it with when.
 */
package com.quaravik.android.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.analytics.api.ValueProvider as IInitialValues
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.core.TextDecoder as StringDecoder
import app.base.BaseListFragment
import app.notification.NotificationChannels
import app.list.adapter.ItemAdapter
import app.list.holder.DefaultHolderFactory
import app.list.holder.MessageViewHolder
import app.list.holder.SwitchViewHolder
import app.model.item.BannerItem
import app.model.item.HeaderItem
import app.wallpaper.StageRegistry
import com.quaravik.android.AboutActivity
import com.quaravik.android.R
import com.quaravik.android.antivirus.AntiVirusSettingActivity
import com.quaravik.android.authority.AuthorityManagementActivity
import com.quaravik.android.wallpaper.ui.SettingSwitch
import com.quaravik.android.web.AgreementContentActivity

class SettingActivity : BaseListFragment() {
    /**
     * The adapter shares this list, and rows are changed in place, so the fixed positions set in
     * setupListeners are what the index-0 and index-2 lookups elsewhere rely on.
     */
    private val data = mutableListOf<IInitialValues>()
    /**
     * Dispatches banner taps by type code. A null info or an unlisted code matches no branch, so
     * nothing happens.
     */
    private val actionListener = object : MessageViewHolder.Listener {
        override fun onAction(info: BannerItem?) {
            when (info?.type) {
                104 -> {
                    val value = StringDecoder.decode("")
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decode(""), value)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
                    // Logs an analytics event before the antivirus settings screen opens.
                    AntiVirusSettingActivity.start(this@SettingActivity)
                }

                // Types 102 and 103 open the same agreement screen, each with its own URL and
                // title from resources.
                102 -> AgreementContentActivity.start(
                    this@SettingActivity,
                    getString(R.string.privacy_url),
                    getString(R.string.exclusive_text)
                )

                103 -> AgreementContentActivity.start(
                    this@SettingActivity,
                    getString(R.string.term_url),
                    getString(R.string.terms_service)
                )

                105 -> {
                    val context: Context = this@SettingActivity
                    val intent = Intent(context, AboutActivity::class.java)
                    // A non-activity context needs a new task to start an activity
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // runCatching swallows any exception from startActivity, so a failed launch
                    // leaves this screen as it was.
                    runCatching { context.startActivity(intent) }
                }

                106 -> {
                    val context: Context = this@SettingActivity
                    val intent = Intent(context, AuthorityManagementActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    runCatching { context.startActivity(intent) }
                    (data[0] as BannerItem).pinned = false
                    bindings.list.adapter?.notifyItemChanged(0)
                    val value = StringDecoder.decode("")
                    val bundle = Bundle()
                    bundle.putString(StringDecoder.decode(""), value)
                    FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
                }
            }
        }
    }

    private val listenerVersion = object : SwitchViewHolder.OnSwitchChangeListener {
        // While a wallpaper toggle is in flight, type-110 switch events return early. The toggle
        // callback resets this flag, so repeated taps cannot start a second toggle.
        private var canniBusy = false
        override fun onSwitchChanged(
            isChecked: Boolean,
            info: HeaderItem?,
            view: SettingSwitch
        ) {

            when (info?.type) {
                110 -> {
                    if (canniBusy) return
                    // Both branches log one analytics event with two string extras; only the
                    // decoded values differ.
                    if (isChecked) {
                        val source = StringDecoder.decode("")
                        val state = StringDecoder.decode("")
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode(""), source)
                        bundle.putString(StringDecoder.decode(""), state)
                        FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
                    } else {
                        val source = StringDecoder.decode("")
                        val state = StringDecoder.decode("")
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode(""), source)
                        bundle.putString(StringDecoder.decode(""), state)
                        FirebaseAnalyticsHelper.logEvent(StringDecoder.decode(""), bundle)
                    }
                    canniBusy = true
                    // The callback re-syncs the switch with the actual wallpaper state
                    StageRegistry.toggleDynamicWallpaper(this@SettingActivity) {
                        canniBusy = false
                        view.open = StageRegistry.isActive()
                    }
                }
            }

        }
    }

    override fun getTitleText(): String = getString(R.string.setting)

    override fun onResume() {
        super.onResume()
        // The size and type check skips the update when the list has not yet been filled, instead
        // of failing on index 2.
        if (data.size > 2 && data[2] is HeaderItem) {
            (data[2] as HeaderItem).locked = StageRegistry.isActive()
            bindings.list.adapter?.notifyItemChanged(2)
        }
        // Clears row 0's pinned flag once notification channels are enabled. Nothing here sets it
        // back to true.
        if (NotificationChannels.areChannelsEnabled()) {
            (data[0] as BannerItem).pinned = false
            bindings.list.adapter?.notifyItemChanged(0)
        }
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return ItemAdapter(this, data, DefaultHolderFactory())
    }

    override fun setupListeners() {
        // The insertion order fixes the indices: 0 is type 106, 1 is 104, 2 is the 110 switch, 3
        // is 103, 4 is 102 and 5 is 105. The 106 banner's fifth argument is true only while
        // notification channels are disabled.
        data.add(BannerItem(106, actionListener, true, false, !NotificationChannels.areChannelsEnabled(), 0))
        data.add(BannerItem(104, actionListener))
        // The switch starts from StageRegistry.isActive() and sends its changes to
        // listenerVersion.
        data.add(HeaderItem(110, resources.getString(R.string.setting_dynamic_wallpaper),
            false, true, StageRegistry.isActive(), listenerVersion))
        data.add(BannerItem(103, actionListener))
        data.add(BannerItem(102, actionListener))
        data.add(BannerItem(105, actionListener))
    }
}
