/*
 * Settings screen for an automatic operation, with a master switch, a notify-after-operation
 * switch and four indicators that pick an interval of 24, 48, 72 or 168 hours. onViewCreated reads
 * each setting from Prefs, and the shared click handler writes it back and logs an analytics
 * event. The master switch also schedules or cancels alarms through AutoCleanScheduler. Every view
 * lookup goes through findView, whose id-keyed cache lasts until onDestroyView. The slider needs
 * measured views to be placed, so the first updateIntervalSelection call is left to
 * AutoLayoutListener after layout.
 */
package app.ixnevio

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.analytics.firebase.AppUtils
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.base.Prefs
import app.core.R
import app.core.ResourceIds
import app.core.TextDecoder
import app.layout.FragmentIxneVioBinding
import app.ui.dialog.CommonDialog

class IxneVioFragment2 : Fragment() {
    /**
     * Maps a resource id to the view that findView found for it. It is cleared in onDestroyView so
     * that a recreated view hierarchy never gets views from the old one.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Index into the interval choices: 0 is 24 hours, 1 is 48, 2 is 72 and 3 is 168. It is written
     * by updateIntervalSelection and AutoLayoutListener.
     */
    var intervalIndex = 0
    var ixneVioEnabled = true
    var notifyAfterDo = true
    lateinit var binding: FragmentIxneVioBinding

    /**
     * One handler serves both switches and all four indicators and dispatches on the view id. Any
     * other id, or a null view, does nothing.
     */
    val clickListener: (View?) -> Unit = { view ->
        when (view?.id) {
            R.id.sw_auto_operation_switch -> {
                // Takes the switch's new checked state instead of toggling the field, so the field
                // always follows what the user sees.
                ixneVioEnabled = findView<Switch>(ResourceIds.sw_auto_operation_switch)!!.isChecked
                Prefs.putBoolean(TextDecoder.decodeString(""), ixneVioEnabled)
                // When off, the notify switch and indicators are disabled before the alarms are
                // cancelled.
                setControlsEnabled(ixneVioEnabled)
                if (ixneVioEnabled) {
                    AutoCleanScheduler.scheduleAlarms()
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                } else {
                    AutoCleanScheduler.cancelAlarms()
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
            }
            R.id.sw_notify_after_do_switch -> {
                notifyAfterDo = findView<Switch>(ResourceIds.sw_notify_after_do_switch)!!.isChecked
                // By this point the switch already shows unchecked. The first dialog callback
                // saves false. The second puts the switch back to checked and saves true. The
                // event is logged as soon as the dialog is shown, whatever the user picks later.
                if (!notifyAfterDo) {
                    CommonDialog(requireActivity(), {
                        // 保存当前设置
                        Prefs.putBoolean(TextDecoder.decodeString(""), notifyAfterDo)
                    }, {
                        // 恢复开关状态为true
                        notifyAfterDo = true
                        findView<Switch>(ResourceIds.sw_notify_after_do_switch)!!.isChecked = notifyAfterDo
                        Prefs.putBoolean(TextDecoder.decodeString(""), notifyAfterDo)
                    }).showWithDefaults(
                        R.string.txt_notify_close_permanent,
                        R.string.txt_notify_close_message,
                        R.string.txt_confirm,
                        R.string.txt_cancel
                    )
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                } else {
                    // Turning notifications back on needs no confirmation and is saved at once.
                    Prefs.putBoolean(TextDecoder.decodeString(""), notifyAfterDo)
                    val bundle = Bundle()
                    bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                    FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
                }
            }
            // Each indicator updates the UI with its index and then stores the matching hours.
            // These pairs must agree with the when in AutoLayoutListener, for example indicator 3
            // gives index 2 and 72 hours.
            R.id.tv_auto_operation_interval_indicator_1 -> {
                updateIntervalSelection(0)
                Prefs.putInt(TextDecoder.decodeString(""), 24)
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }
            R.id.tv_auto_operation_interval_indicator_2 -> {
                updateIntervalSelection(1)
                Prefs.putInt(TextDecoder.decodeString(""), 48)
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }
            R.id.tv_auto_operation_interval_indicator_3 -> {
                updateIntervalSelection(2)
                Prefs.putInt(TextDecoder.decodeString(""), 72)
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }
            R.id.tv_auto_operation_interval_indicator_4 -> {
                updateIntervalSelection(3)
                Prefs.putInt(TextDecoder.decodeString(""), 168)
                val bundle = Bundle()
                bundle.putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
                FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), bundle)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent and not attached; the fragment's container adds the returned
        // root.
        binding = FragmentIxneVioBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's view exists at this point, so findView can resolve these ids and cache
        // them.
        findView<Switch>(ResourceIds.sw_auto_operation_switch)!!.setSafeClickListener(clickListener)
        findView<Switch>(ResourceIds.sw_notify_after_do_switch)!!.setSafeClickListener(clickListener)
        findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_1)!!.setSafeClickListener(clickListener)
        findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_2)!!.setSafeClickListener(clickListener)
        findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_3)!!.setSafeClickListener(clickListener)
        findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_4)!!.setSafeClickListener(clickListener)

        // Both settings default to true when nothing is stored.
        ixneVioEnabled = Prefs.getBoolean(TextDecoder.decodeString(""), true)
        findView<Switch>(ResourceIds.sw_auto_operation_switch)!!.isChecked = ixneVioEnabled
        notifyAfterDo = Prefs.getBoolean(TextDecoder.decodeString(""), true)
        findView<Switch>(ResourceIds.sw_notify_after_do_switch)!!.isChecked = notifyAfterDo

        // Applies the enabled state right away, while slider placement waits for the layout
        // listener.
        setControlsEnabled(ixneVioEnabled)

        // 布局完成后再定位滑块
        val listener = AutoLayoutListener(view, this)

        // The listener removes itself on the first layout pass, so it runs once per view creation.
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun updateIntervalSelection(index: Int) {
        // An index outside 0..3 falls back to 0, so 5 ends up as 24 hours.
        intervalIndex = if (index in 0..3) index else 0
        val timeStrings = intArrayOf(
            R.string.time_interval_24_hours,
            R.string.time_interval_48_hours,
            R.string.time_interval_72_hours,
            R.string.time_interval_168_hours
        )
        // Puts the chosen interval text into the config template and renders the result as HTML.
        val formattedText = AppUtils.getString2(R.string.setting_operation_config, AppUtils.getStringCompat(timeStrings[intervalIndex]))
        findView<TextView>(ResourceIds.tv_auto_operation_config)!!.text = Html.fromHtml(formattedText)

        // 更新选中样式
        val tvs = listOf(
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_1)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_2)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_3)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_4)!!
        )

        var selectedView: View? = null
        tvs.forEachIndexed { i, view ->
            if (i == intervalIndex) {
                // Only the matching indicator gets the selected color and background, and it is
                // kept for placing the slider.
                view.setTextColor(Color.parseColor(TextDecoder.decodeString("")))
                view.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_auto_operation_config_indicator_yes, null)
                selectedView = view
            } else {
                view.setTextColor(Color.parseColor(TextDecoder.decodeString("")))
                view.background = ResourcesCompat.getDrawable(resources, R.drawable.bg_auto_operation_config_indicator_no, null)
            }
        }

        // 布局完成后更新滑块标尺位置
        val vw = findView<View>(ResourceIds.vw_auto_operation_interval)!!
        // Before layout both sizes are 0, so the slider move is skipped. That is why the first
        // call has to wait for AutoLayoutListener.
        val viewWidth = vw.width
        val viewHeight = vw.height
        if (viewWidth != 0 && viewHeight != 0) {
            val params = vw.layoutParams as ConstraintLayout.LayoutParams
            val selectedTop = selectedView!!.top
            // The margin is the selected indicator's top minus the background's top. For example,
            // an indicator top of 120 and a background top of 40 give a topMargin of 80, which
            // lines the slider up with the indicator.
            val movedTop = selectedTop - findView<View>(ResourceIds.vw_auto_operation_interval_bg)!!.top
            params.topMargin = movedTop
            // Setting layoutParams again is what makes the changed margin take effect.
            vw.layoutParams = params
        }
    }

    /**
     * Only the notify switch and the indicators are affected. The master switch stays enabled, so
     * the feature can always be turned back on.
     */
    fun setControlsEnabled(enabled: Boolean) {
        findView<Switch>(ResourceIds.sw_notify_after_do_switch)!!.setEnabled(enabled)
        val listOf = listOf(
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_1)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_2)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_3)!!,
            findView<TextView>(ResourceIds.tv_auto_operation_interval_indicator_4)!!
        )
        for (v in listOf) {
            v.setEnabled(enabled)
        }
    }

    fun <T : View> findView(id: Int): T? {
        // Returns null without caching if the fragment has no view or the id is not found.
        // Otherwise the first view found for an id is cached and returned from then on. The cast
        // to T is unchecked, so callers must ask for a type the view really has.
        return viewCache.getOrPut(id) { view?.findViewById<T>(id) ?: return null } as T
    }
}
