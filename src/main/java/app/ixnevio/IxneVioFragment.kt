/*
 * Settings screen for an automatic operation, with a master switch, a notify-after switch and four
 * interval choices of 24, 48, 72 and 168 hours, all kept through the app's preference helpers.
 * onViewCreated sends every control to one switchClickListener, restores both switches from
 * preferences and turns the dependent controls on or off. It then leaves restoring the interval to
 * a one-shot layout listener. selectInterval is shared by that listener and the click handler, and
 * it keeps intervalIndex, the indicator styling, the marker position and the summary text in step.
 * Views are looked up through a cache that lasts for one view lifecycle.
 */
package app.ixnevio

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Switch
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.AppUtils.getResString
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.base.loadBooleanPref
import app.base.loadIntPref
import app.base.saveBooleanPref
import app.base.saveIntPref
import app.core.R
import app.core.TextDecoder
import app.layout.IxneVioBinding
import app.ui.dialog.CommonDialog

class IxneVioFragment : Fragment() {
  /**
   * Maps view ids to views of the current hierarchy. It must be emptied when the view is
   * destroyed, or views from an old hierarchy would be returned.
   */
  private val viewCache = mutableMapOf<Int, View>()

  /**
   * Returns the cached view, or searches the fragment's root and caches a non-null hit. Before the
   * view exists it returns null, and a miss is not cached, so the search is tried again next time.
   */
  private fun findCachedView(id: Int): View? {
    return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewCache.clear()
  }

  private lateinit var binding: IxneVioBinding

  /**
   * Mirrors the master switch and also decides whether the dependent controls are enabled.
   */
  private var ixneVioEnabled = true
  /**
   * Mirrors the notify switch on every click, even when that click does not save the preference.
   */
  var notifyAfterDo = true
  /**
   * Index 0..3 into the four interval indicators, written by selectInterval and the layout
   * listener.
   */
  private var intervalIndex = 0

  /**
   * The notify switch and all four indicators follow the master switch, so they can't be changed
   * while the operation is off.
   */
  private fun setIntervalsEnabled(enabled: Boolean) {
    (findCachedView(R.id.sw_notify_after_do_switch) as Switch).isEnabled = enabled
    listOf(
      findCachedView(R.id.tv_auto_operation_interval_indicator_1) as TextView,
      findCachedView(R.id.tv_auto_operation_interval_indicator_2) as TextView,
      findCachedView(R.id.tv_auto_operation_interval_indicator_3) as TextView,
      findCachedView(R.id.tv_auto_operation_interval_indicator_4) as TextView
    ).forEach {
      it.isEnabled = enabled
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    /** Inflate or create a view hierarchy when the Fragment is represented by a View. */
    binding = IxneVioBinding.inflate(inflater, null, false)

    // Inflation used no parent and no attach because the fragment manager attaches this root
    // itself.
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (findCachedView(R.id.sw_auto_operation_switch) as Switch).setSafeClickListener(switchClickListener)
    (findCachedView(R.id.sw_notify_after_do_switch) as Switch).setSafeClickListener(switchClickListener)
    (findCachedView(R.id.tv_auto_operation_interval_indicator_1) as TextView).apply { setSafeClickListener(switchClickListener) }
    (findCachedView(R.id.tv_auto_operation_interval_indicator_2) as TextView).apply { setSafeClickListener(switchClickListener) }
    (findCachedView(R.id.tv_auto_operation_interval_indicator_3) as TextView).apply { setSafeClickListener(switchClickListener) }
    (findCachedView(R.id.tv_auto_operation_interval_indicator_4) as TextView).apply { setSafeClickListener(switchClickListener) }

    // Both switches default to checked when nothing is stored.
    ixneVioEnabled = loadBooleanPref(TextDecoder.decodeString(""), true)
    (findCachedView(R.id.sw_auto_operation_switch) as Switch).isChecked = ixneVioEnabled

    notifyAfterDo = loadBooleanPref(TextDecoder.decodeString(""), true)
    (findCachedView(R.id.sw_notify_after_do_switch) as Switch).isChecked = notifyAfterDo

    // The enabled state must follow the restored master value before the user can touch the
    // dependent controls.
    setIntervalsEnabled(ixneVioEnabled)

    // Restoring waits for layout because selectInterval places the marker from measured positions
    // and returns early while the marker has no size.
    view.viewTreeObserver.addOnGlobalLayoutListener(IntervalLayoutListener(view, this))
  }

  /**
   * One handler for all six controls, chosen by view id; each branch stores its change and logs an
   * analytics event.
   */
  private val switchClickListener: (View?) -> Unit = {
    when (it?.id) {
      R.id.sw_auto_operation_switch -> {
        // isChecked is read after the click, so it is the switch's new state.
        ixneVioEnabled = (findCachedView(R.id.sw_auto_operation_switch) as Switch).isChecked
        val save = ixneVioEnabled
        saveBooleanPref(TextDecoder.decodeString(""), save)
        setIntervalsEnabled(ixneVioEnabled)
        // Turning on schedules alarms and turning off cancels them; both happen after the
        // preference is saved and the controls are updated.
        if (ixneVioEnabled) {
          AutoCleanScheduler.scheduleAlarms()
          FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
          })
        } else {
          AutoCleanScheduler.cancelAlarms()
          FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
          })
        }
      }

      R.id.sw_notify_after_do_switch -> {
        notifyAfterDo = (findCachedView(R.id.sw_notify_after_do_switch) as Switch).isChecked
        // Unchecking saves nothing here; the choice goes to a confirmation dialog whose confirm
        // and cancel callbacks each receive the fragment.
        if (!notifyAfterDo) {
          CommonDialog(
            context = requireActivity(),
            onConfirm = NotifyRunner(this),
            onCancel = NotifyEnabler(this)
          ).show(
            title = R.string.notify_dialog_title,
            message = R.string.notify_dialog_message,
            confirmText = R.string.notify_dialog_agree,
            cancelText = R.string.notify_dialog_deny
          )
          FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
          })
        } else {
          // Turning the notify switch back on is saved at once, with no dialog.
          saveBooleanPref(TextDecoder.decodeString(""), notifyAfterDo)
          FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
          })
        }
      }

      // Each indicator pairs a fixed index with stored hours: 0→24, 1→48, 2→72, 3→168. Storage
      // holds hours, and the index only drives the UI.
      R.id.tv_auto_operation_interval_indicator_1 -> {
        selectInterval(this, 0)
        saveIntPref(TextDecoder.decodeString(""), 24)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
        })
      }

      R.id.tv_auto_operation_interval_indicator_2 -> {
        selectInterval(this, 1)
        saveIntPref(TextDecoder.decodeString(""), 48)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
        })
      }

      R.id.tv_auto_operation_interval_indicator_3 -> {
        selectInterval(this, 2)
        saveIntPref(TextDecoder.decodeString(""), 72)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
        })
      }

      R.id.tv_auto_operation_interval_indicator_4 -> {
        selectInterval(this, 3)
        saveIntPref(TextDecoder.decodeString(""), 168)
        FirebaseAnalyticsHelper.logEvent(TextDecoder.decodeString(""), Bundle().apply {
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString(""))
          putString(TextDecoder.decodeString(""), TextDecoder.decodeString("") + TextDecoder.decodeString("") + TextDecoder.decodeString(""))
        })
      }
    }
  }

  /**
   * One-shot listener that applies the saved interval once the view has been laid out.
   */
  class IntervalLayoutListener(
    private val view: View,
    private val fragment: IxneVioFragment
  ) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
      // Removed first so that later layout passes, including those caused by moving the marker,
      // don't apply the saved interval again.
      view.viewTreeObserver.removeOnGlobalLayoutListener(this)
      // 根据已保存的间隔时间修正 interval 索引
      val intervalIndex = when (loadIntPref(TextDecoder.decodeString(""), 24)) {
        24 -> 0
        48 -> 1
        72 -> 2
        168 -> 3
        else -> {
          // 非法值，回退并更新存储
          saveIntPref(TextDecoder.decodeString(""), 24)
          0
        }
      }
      // Any other stored value, for example 36, has already been rewritten to 24 and becomes index
      // 0; selectInterval then sets the index again.
      fragment.intervalIndex = intervalIndex
      selectInterval(fragment, fragment.intervalIndex)
    }
  }

  companion object {
    // Highlights the chosen interval, moves the marker under it and updates the summary text.
    fun selectInterval(fragment: IxneVioFragment, selectedIndex: Int) {
      // Out-of-range input falls back to the first choice, so 5 or -1 becomes 0.
      val safeIndex = if (selectedIndex in 0..3) selectedIndex else 0
      fragment.intervalIndex = safeIndex

      val indicators = listOf(
        fragment.findCachedView(R.id.tv_auto_operation_interval_indicator_1) as TextView,
        fragment.findCachedView(R.id.tv_auto_operation_interval_indicator_2) as TextView,
        fragment.findCachedView(R.id.tv_auto_operation_interval_indicator_3) as TextView,
        fragment.findCachedView(R.id.tv_auto_operation_interval_indicator_4) as TextView
      )

      // Every indicator is restyled on each call, so only the chosen one keeps the selected
      // drawable and colour.
      indicators.forEachIndexed { index, indicator: TextView ->
        if (index == safeIndex) {
          indicator.setTextColor(Color.parseColor(TextDecoder.decodeString("")))
          indicator.setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.auto_operation_interval_selected, null))
        } else {
          indicator.setTextColor(Color.parseColor(TextDecoder.decodeString("")))
          indicator.setBackground(ResourcesCompat.getDrawable(fragment.resources, R.drawable.auto_operation_interval_not_selected, null))
        }
      }

      indicators.getOrNull(safeIndex)?.let { indicator ->
        val bg = fragment.findCachedView(R.id.vw_auto_operation_interval_bg)
        val interval = fragment.findCachedView(R.id.vw_auto_operation_interval)

        // Before layout the marker has zero size. This return leaves selectInterval entirely,
        // which also skips the summary update below until the layout listener calls again.
        if (interval!!.width == 0 || interval.height == 0) {
          return
        }

        val params = interval.layoutParams as ConstraintLayout.LayoutParams
        // The marker's top margin is the chosen indicator's offset from the background's top; for
        // example, indicator top 180 and background top 100 give 80.
        params.topMargin = indicator.top - bg!!.top
        interval.setLayoutParams(params)
      }
      // The summary takes the chosen interval's label as its format argument and is shown as HTML,
      // indexed by intervalIndex, which equals safeIndex.
      val intervalList = listOf(R.string.auto_operation_interval_1, R.string.auto_operation_interval_2, R.string.auto_operation_interval_3, R.string.auto_operation_interval_4)

      (fragment.findCachedView(R.id.tv_auto_operation_config) as TextView).text = Html.fromHtml(fragment.resources.getString(R.string.auto_operation_config, intervalList[fragment.intervalIndex].getResString()))
    }
  }
}
