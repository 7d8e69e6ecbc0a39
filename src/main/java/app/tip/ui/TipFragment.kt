/*
 * Shows a single tip screen for one feature kind and sends the user into that feature. A caller
 * builds the fragment with newInstance, which packs a NotifyKind and an optional long into the
 * arguments bundle. onViewCreated reads those values back, fills the icon, title, description and
 * start button for that kind, and then wires the close and start buttons. The start button passes
 * the kind to onStartClick, which opens the matching route through IntentFactory and finishes the
 * host activity; the close button only finishes it. The fragment has no instance fields, so all
 * per-screen state lives in its arguments.
 */
package app.tip.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.analytics.firebase.AppUtils
import app.analytics.firebase.RemoteConfigHelper
import app.analytics.firebase.getStorageLabel
import app.analytics.firebase.getStorageUsedText
import app.base.ActivityRoutes
import app.core.ResourceIds
import app.core.TextDecoder
import app.notification.IntentFactory
import app.notification.NotifyKind
import app.notification.UsageTracker
import app.notification.getIconResIdWithDefault
import app.receiver2.AppInfo
import app.receiver2.BatteryMonitor
import app.util.text.StringUtils
import com.quaravik.android.ui.custom.BlingButton

class TipFragment: Fragment() {

    /**
     * Holds the argument keys and the click handlers. The handlers are static functions that take
     * the fragment as a parameter, so they capture nothing beyond what each listener lambda passes
     * in.
     */
    companion object Factory {
        /**
         * Key that onViewCreated uses to read the NotifyKind back out of the arguments. If the
         * lookup finds no NotifyKind, the whole view setup is skipped.
         */
        val ARG_TYPE = TextDecoder.decodeString("")
        /**
         * Key for the optional long argument. The JUNK_CLEANER branch reads it as a file size.
         */
        val ARG_TIME = TextDecoder.decodeString("")

        /**
         * Stores the kind as a Serializable and writes the long only when time is non-null. For
         * example, newInstance(JUNK_CLEANER) leaves the long out, so the later getLong returns 0
         * and the screen shows its no-size text.
         */
        fun newInstance(type: NotifyKind, time: Long? = null): TipFragment {
            TextDecoder.decodeString("")
            val fragment = TipFragment()
            val bundle = Bundle()
            bundle.putSerializable(TextDecoder.decodeString(""), type)
            if (time != null) {
                bundle.putLong(TextDecoder.decodeString(""), time)
            }
            fragment.arguments = bundle
            return fragment
        }


        /**
         * Maps the tapped kind to one ActivityRoutes entry and launches it from the fragment. The
         * view argument is not used.
         */
        private fun onStartClick(fragment: Fragment, type: NotifyKind, view: View) {
            TextDecoder.decodeString("")
            TextDecoder.decodeString("")
            // If the fragment is no longer attached there is no activity, so the method returns
            // before launching or finishing anything.
            val activity = fragment.activity ?: return

            // Kinds not listed here fall into the else branch, so they start no activity but still
            // reach the finish call below.
            when (type) {

                NotifyKind.BOOST_NOW ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.BOOST_NOW)
                    )

                NotifyKind.CPU_COOLER ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.CPU_COOLER)
                    )

                NotifyKind.MEMORY_BOOST ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.MEMORY_BOOST)
                    )

                NotifyKind.JUNK_CLEANER ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.JUNK_CLEANER)
                    )

                NotifyKind.ANTI_THEFT ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.ANTI_THEFT)
                    )

                NotifyKind.BATTERY_OPTIMIZER -> {
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.BATTERY_OPTIMIZER)
                    )
                    // Only the battery optimizer path calls UsageTracker.instance.writeValue(). It
                    // runs after the activity is launched and before the host closes.
                    UsageTracker.instance.writeValue()
                    activity.finish()
                }

                NotifyKind.BATTERY_STATS -> {
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.BATTERY_STATS)
                    )
                    activity.finish()
                }

                NotifyKind.APP_LOCK -> {
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.APP_LOCK)
                    )
                    activity.finish()
                }

                NotifyKind.VPN_PROTECTION ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.VPN_PROTECTION)
                    )

                NotifyKind.IP_CHANGER ->
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.IP_CHANGER)
                    )

                NotifyKind.INSTALL_MONITOR -> {
                    fragment.startActivity(
                        IntentFactory.createIntent(activity, ActivityRoutes.INSTALL_MONITOR)
                    )
                    activity.finish()
                }

                else -> {}

            }
            // Runs after the when for every kind, including unmatched ones, so tapping start
            // always closes the host activity once a route has been chosen.
            activity.finish()

        }


        /**
         * Closing does nothing if the fragment has already been detached, because the activity
         * call is null-safe.
         */
        private fun onCloseClick(fragment: Fragment, view: View) {
            TextDecoder.decodeString("")
            fragment.activity?.finish()
        }
    }

    /**
     * Centres the children of the root LinearLayout. It uses requireView, so it throws if it is
     * called before onCreateView has returned a view or after the view is destroyed. Only the
     * battery optimizer, battery stats and app lock branches call it.
     */
    fun centerRootContent() {
        requireView().findViewById<LinearLayout>(ResourceIds.ll_root_functional)
            .setGravity(Gravity.CENTER)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TextDecoder.decodeString("")

        // Inflates the fixed layout without attaching it to the container. The fragment manager
        // attaches it later.
        return inflater.inflate(2131558441, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TextDecoder.decodeString("")

        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments, or the stored value is not a NotifyKind, setup stops here. In
        // that case neither the close nor the start listener is attached.
        val type = arguments?.getSerializable(ARG_TYPE) as? NotifyKind ?: return

        // The close listener is attached before the kind-specific setup, so it works for every
        // kind, including ones with no branch below.
        requireView().findViewById<AppCompatTextView>(ResourceIds.close_tv_view)
            ?.setOnClickListener({ view : View -> onCloseClick(this, view) })

        // Sets the default button background for all kinds. The IP_CHANGER branch later replaces
        // it, so the order of these two calls matters.
        requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
            .setBackgroundResource(getIconResIdWithDefault(null, 1))

        // The button's bling effect follows a remote config boolean and defaults to true when the
        // flag cannot be read.
        requireView().findViewById<BlingButton>(ResourceIds.btn_func_start).setBlingEnable(
            RemoteConfigHelper.instance.getBoolean(TextDecoder.decodeString(""), true)
        )
        // Each branch sets the icon and button text, and most also set the title and description.
        // Views not touched by a branch keep their layout defaults, and kinds with no branch leave
        // the whole layout as inflated.
        when (type) {

            NotifyKind.BOOST_NOW -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231169)

                val application = AppUtils.getApplication()
                val resource = AppUtils.getString2(2131821395, null, 1)
                // Builds the styled fragment of the title with buildColoredText, using a color
                // parsed from a decoded string and the value 18.
                val text2 = AppUtils.buildColoredText(
                    resource,
                    Color.parseColor(TextDecoder.decodeString("")),
                    18
                )

                // A throwaway TextView serves as a buffer that joins plain and styled text with a
                // space. Its text is then copied into the real title, which keeps the styling of
                // the appended part.
                val textView =  TextView(application)
                textView.setText(AppUtils.getString2(2131821394, null, 1))
                textView.append(" ")
                textView.append(text2)

                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)?.setText(textView.text)

                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start).setText(AppUtils.getString2(2131821124, null, 1))
            }

            NotifyKind.CPU_COOLER -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231105)

                val application = AppUtils.getApplication()
                val resource = AppUtils.getString2(2131821137, null, 1)
                val tempStr = AppUtils.buildColoredText(
                    resource,
                    Color.parseColor(TextDecoder.decodeString("")),
                    18
                )


                val textView = TextView(application)
                val value1 = AppUtils.getString2(2131821138, null, 1)

                // Unlike the boost title, this one puts the styled text first, so it reads styled,
                // space, plain.
                textView.setText(tempStr)
                textView.append(" ")
                textView.append(value1)

                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)?.setText(
                    textView.text
                )

                // Appends AppInfo.instance.value followed by a percent sign to a new builder. The
                // result is then joined after a label with a space to form the description.
                val percent =
                    StringUtils.appendIntCharToString(StringBuilder(), AppInfo.instance.value, '%')
                val value2 = AppUtils.getString2(2131821136, null, 1)
                val tipInfo = "$value2 $percent"
                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)?.setText(tipInfo)

                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
                    .setText(AppUtils.getString2(2131821135, null, 1))
            }

            NotifyKind.MEMORY_BOOST -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231106)
                val application = AppUtils.getApplication()
                val text2 = AppUtils.buildColoredText(
                    AppUtils.getString2(2131821134, null, 1),
                    Color.parseColor(TextDecoder.decodeString("")),
                    18
                )
                val textView = TextView(application)
                val value = AppUtils.getString2(2131821133, null, 1)

                textView.setText(value)
                textView.append(" ")
                textView.append(text2)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)?.setText(
                    textView.text
                )

                // The description shows BatteryMonitor's current reading as a whole number
                // followed by a percent sign, for example 42 becomes "42%".
                val percent = BatteryMonitor.instance.readBatteryLevel().toString() + "%"
                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)
                    ?.setText("${AppUtils.getString2(2131821132, null, 1)} $percent")

                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
                    .setText(AppUtils.getString2(2131821131, null, 1))
            }

            NotifyKind.JUNK_CLEANER -> {
                val tempStr: CharSequence
                val textView = TextView(AppUtils.getApplication())
                // Reads the long argument as a file size. It falls back to 0 when the arguments
                // are null, and getLong also returns 0 when the key is absent.
                val fileSize = (arguments?.getLong(ARG_TIME) ?: 0L)

                // A positive size picks the sized layout. For example, 1048576 is formatted by
                // AppUtils.formatFileSize, styled, and placed first in the title with its own
                // icon. Zero or a negative value picks the generic text and a different icon.
                if (fileSize > 0L) {
                    val resource = AppUtils.formatFileSize(fileSize, null, null, null, null, 15)
                    val text2 = AppUtils.buildColoredText(resource,  Color.parseColor(TextDecoder.decodeString("")), 18)

                    val value = AppUtils.getString2(2131821143, null, 1)

                    textView.setText(text2)
                    textView.append(" ")
                    textView.append(value)

                    requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231103)
                } else {
                    val text2 = AppUtils.buildColoredText(
                        AppUtils.getString2(2131821144, null, 1),
                        Color.parseColor(TextDecoder.decodeString("")),
                        18
                    )
                    val value = AppUtils.getString2(2131821145, null, 1)

                    textView.setText(value)
                    textView.append(" ")
                    textView.append(text2)

                    requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231104)
                }

                // The description combines the used-storage text and the storage label with a
                // slash between them. Before joining, one decoded substring is removed from the
                // label.
                tempStr = getStorageUsedText() + '/' + getStorageLabel()?.replace(
                    TextDecoder.decodeString(""), ""
                )
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title).setText(
                    textView.text
                )


                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)
                    ?.setText("${AppUtils.getString2(2131821142, null, 1)} $tempStr")
                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
                    .setText(AppUtils.getString2(2131821141, null, 1))
            }

            NotifyKind.ANTI_THEFT -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231102)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)
                    ?.setText(AppUtils.getString2(2131821160, null, 1))
                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
                    .setText(AppUtils.getString2(2131821146, null, 1))
            }

            NotifyKind.BATTERY_OPTIMIZER -> {
                // Battery optimizer sets a plain title with no styled fragment. Like the other
                // centred kinds, it adjusts the root layout gravity first.
                centerRootContent()

                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231101)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)
                    .setText(AppUtils.getString2(2131821140, null, 1))


                // Uses the same battery-level formatting and the same description label as
                // MEMORY_BOOST.
                val percent = BatteryMonitor.instance.readBatteryLevel().toString() + "%"
                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)
                    ?.setText("${AppUtils.getString2(2131821132, null, 1)} $percent")

                // The start button is looked up here as a TextView. That works because setText and
                // setOnClickListener are inherited from TextView.
                requireView().findViewById<TextView>(ResourceIds.btn_func_start)
                    ?.setText(AppUtils.getString2(2131821139, null, 1))
            }

            NotifyKind.BATTERY_STATS -> {
                centerRootContent()

                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231171)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)
                    .setText(AppUtils.getString2(2131821150, null, 1))

                // Battery stats and app lock build the same storage description as JUNK_CLEANER.
                // They differ only in their title strings.
                val tempStr = getStorageUsedText() + '/' + getStorageLabel()?.replace(
                    TextDecoder.decodeString(""), ""
                )

                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)
                    ?.setText("${AppUtils.getString2(2131821142, null, 1)} $tempStr")

                requireView().findViewById<TextView>(ResourceIds.btn_func_start)
                    ?.setText(AppUtils.getString2(2131821141, null, 1))
            }

            NotifyKind.APP_LOCK -> {
                centerRootContent()

                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)
                    ?.setImageResource(2131231171)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title)
                    .setText(AppUtils.getString2(2131821149, null, 1))

                val tempStr = getStorageUsedText() + '/' + getStorageLabel()?.replace(
                    TextDecoder.decodeString(""), ""
                )

                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)
                    ?.setText("${AppUtils.getString2(2131821142, null, 1)} $tempStr")

                requireView().findViewById<TextView>(ResourceIds.btn_func_start)
                    ?.setText(AppUtils.getString2(2131821141, null, 1))
            }

            // VPN protection and IP changer share the same description and button strings. Only
            // their icons and titles differ.
            NotifyKind.VPN_PROTECTION -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231169)

                requireView().findViewById<TextView>(ResourceIds.tv_tip_title).setText(
                    AppUtils.getString2(2131821012, null, 1)
                )

                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)?.setText(
                    AppUtils.getString2(2131821106, null, 1)
                )

                requireView().findViewById<TextView>(ResourceIds.btn_func_start)?.setText(
                    AppUtils.getString2(2131820596, null, 1)
                )
            }

            NotifyKind.IP_CHANGER -> {
                val text2 = AppUtils.buildColoredText(
                    AppUtils.getString2(2131821180, null, 1),
                    Color.parseColor(TextDecoder.decodeString("")),
                    18
                )
                val textView = TextView(AppUtils.getApplication())
                val value = AppUtils.getString2(2131821181, null, 1)

                textView.setText(text2)
                textView.append(" ")
                textView.append(value)

                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231142)

                requireView().findViewById<TextView>(ResourceIds.tv_tip_title).setText(
                    textView.text
                )

                requireView().findViewById<TextView>(ResourceIds.tv_tip_desc)?.setText(
                    AppUtils.getString2(2131821106, null, 1)
                )

                requireView().findViewById<TextView>(ResourceIds.btn_func_start)?.setText(
                    AppUtils.getString2(2131820596, null, 1)
                )

                // IP_CHANGER is the only kind that replaces the default button background set
                // earlier in this method.
                requireView().findViewById<BlingButton>(ResourceIds.btn_func_start)
                    .setBackgroundResource(2131230957)
            }

            // Install monitor sets no description, so tv_tip_desc keeps whatever text the layout
            // defines.
            NotifyKind.INSTALL_MONITOR -> {
                requireView().findViewById<ImageView>(ResourceIds.iv_tip_type)?.setImageResource(2131231107)
                requireView().findViewById<TextView>(ResourceIds.tv_tip_title).setText(
                    AppUtils.getString2(2131821034, null, 1)
                )
                requireView().findViewById<TextView>(ResourceIds.btn_func_start)?.setText(
                    AppUtils.getString2(2131821403, null, 1)
                )
            }

            else -> {}
        }

        // The start listener captures the kind resolved above. It is attached last, so a tap can
        // only open the route for the content already on screen.
        requireView().findViewById<TextView>(ResourceIds.btn_func_start)
            ?.setOnClickListener({ view : View -> onStartClick(this, type, view) })
    }
}
