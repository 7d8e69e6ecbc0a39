/*
 * Shows a full-screen prompt whose icon, title, description and action button are chosen by a
 * SceneType passed in the arguments. Pressing the action button opens a matching screen and closes
 * the host activity, and pressing the close text only closes the host activity. A caller builds
 * the fragment through newInstance, onCreateView inflates the layout, and onViewCreated fills it
 * in. Both onViewCreated and onStartClick branch on the same SceneType ordinal, so each ordinal
 * picks a screen layout and a route that must stay paired.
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
import app.core.TextDecoder as StringDecoder
import app.notification.IntentFactory
import app.notification.SceneType
import app.notification.getIconResIdWithDefault
import app.receiver2.AppInfo
import app.receiver2.BatteryMonitor
import app.util.text.StringUtils
import com.quaravik.android.ui.custom.BlingButton

//通知弹窗
class TipFragment2(
) : Fragment() {

    /**
     * Argument keys shared by newInstance, which writes them, and onViewCreated, which reads them
     * back; both sides must use the same constants.
     */
    companion object {
        @JvmField
        val ARG_TIP_TYPE = StringDecoder.decodeString("")
        @JvmField
        val ARG_DURATION = StringDecoder.decodeString("")

        /**
         * The scene type is stored as a Serializable. The duration key is written only when a
         * non-null duration is given, so an omitted duration leaves the key absent rather than set
         * to zero.
         */
        fun newInstance( tipType: SceneType,duration: Long? = null,): TipFragment2 {
            val fragment = TipFragment2()
            val args = Bundle().apply {
                putSerializable(ARG_TIP_TYPE, tipType)
                duration?.let { putLong(ARG_DURATION, it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation does not attach the view to the container, so the fragment manager adds it to
        // the parent.
        return inflater.inflate(R.layout.fragment_tip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets the root layout's gravity to both centre flags so its children sit in the middle of the
     * screen. Only ordinals 5, 6 and 7 call it, and it needs the view created, because requireView
     * throws before that.
     */
    fun centerRootLayout() {
        requireView().findViewById<LinearLayout>(R.id.ll_root_functional).gravity =
            (Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL)
    }

    /**
     * Fills the inflated layout for the scene type. It sets defaults that all scenes share, then
     * per-ordinal content, and wires the action button last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing or wrong-typed arguments return here before any listener is set, so neither the
        // close text nor the action button responds in that case.
        super.onViewCreated(view, savedInstanceState)
        // 获取传入的tipType
        val tipType = arguments?.getSerializable(ARG_TIP_TYPE) as? SceneType ?: return

        requireView().findViewById<AppCompatTextView>(R.id.close_tv_view)
            ?.setOnClickListener { onCloseClick(it) }

        // The default button background is set before the branch so a scene can replace it;
        // ordinal 9 does this with its own drawable.
        requireView().findViewById<BlingButton>(R.id.btn_func_start)
            .setBackgroundResource(
                getIconResIdWithDefault()
            )


        // Remote config decides whether the button's bling effect runs, and it falls back to
        // enabled when the key has no value.
        requireView().findViewById<BlingButton>(R.id.btn_func_start)
            .setBlingEnable(RemoteConfigHelper.instance.getBoolean(StringDecoder.decodeString(""), true))

        // 设置不同的图标和文字
        when (tipType.ordinal) {
            0 -> {

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.tp_ic_floating)

                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    ?.setText(
                        AppUtils.getString(R.string.push_content_desktop, null, 1)
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setText(
                        AppUtils.getString(R.string.open_desktop, null, 1)

                    )
            }

            1 -> {

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.pt_ic_battery)
                // For example, a percent of 73 is expected to become "73%", shown coloured at size
                // 18 and followed by a space and the battery message.
                val percent = AppInfo.usedPercent
                val usedPercentText =StringUtils.appendIntCharToString(StringBuilder(), percent, '%')
                // A detached TextView created on the application context serves only to join the
                // coloured span and plain text. Its combined text is then copied into the real
                // title view.
                val texts = TextView(AppUtils.getApplication())

                texts.setText( AppUtils.buildColoredText(usedPercentText, Color.parseColor(StringDecoder.decodeString("")), 18)
                )
                texts.append(" ")
                texts.append(
                    AppUtils.getString(R.string.push_content_battery, null, 1))

                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    ?.setText(
                        texts.text
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setText(
                        AppUtils.getString(R.string.open_battery, null, 1)

                    )
            }

            2 -> {

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.pt_ic_battery_cooling)

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    ?.setText(
                        AppUtils.getString(R.string.active_cooling, null, 1))

                // The current battery level gets a percent sign, so a reading of 42 makes the
                // description read "<label> 42%".
                val batteryAmount = "${BatteryMonitor.instance.readBatteryLevel()}%"

                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        "${AppUtils.getString(R.string.bat_percent_txt, null, 1)} $batteryAmount"
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setText(
                        AppUtils.getString(R.string.cooling__btn, null, 1)

                    )


            }
            // This is the only scene that reads ARG_DURATION, and the value is passed to
            // formatFileSize, so it is handled as a byte count.
            3 -> {

                val sp = TextView(AppUtils.getApplication())
                // Bundle.getLong returns 0 when the key is absent, so a fragment built without a
                // duration takes the else branch.
                val duration = arguments?.getLong(ARG_DURATION) ?: 0L

                // A positive size shows the memory icon and a coloured, formatted size followed by
                // one message. Zero or less shows the storage icon and a different plain message.
                if (duration > 0){
                    requireView().findViewById<ImageView>(R.id.iv_tip_type)
                        ?.setImageResource(R.drawable.tp_ic_memory)

                    sp.text = AppUtils.buildColoredText(
                        AppUtils.formatFileSize(  duration),
                        Color.parseColor(  StringDecoder.decodeString("")),
                        18, )

                    sp.append(" ")
                    sp.append(
                        AppUtils.getString(R.string.push_cr2, null, 1)
                    )

                }else {
                    requireView().findViewById<ImageView>(R.id.iv_tip_type)
                        ?.setImageResource(R.drawable.pt_ic_storage)

                    sp.text = AppUtils.getString(R.string.push_cr1, null, 1)

                }

                // Builds "used/label" from the storage helpers after removing a substring from the
                // label. If getStorageLabel returns null, StringBuilder appends the text "null"
                // after the slash.
                val usedVal = StringBuilder()
                    .append(  getStorageUsedText())
                    .append('/')
                    .append(  getStorageLabel()?.replace(StringDecoder.decodeString(""), ""))


// 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        sp.text
                    )
                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        "${AppUtils.getString(R.string.sys_dev_memory, null, 1)} $usedVal"
                    )
                // 设置按钮的文字
                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setText(
                        AppUtils.getString(R.string.btn_clean_up, null, 1)
                    )
            }
            4 -> {

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.pt_ic_memory)

                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    ?.setText(
                        AppUtils.getString(R.string.TV_MEM, null, 1)
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setText(
                        AppUtils.getString(R.string.btn_boost, null, 1)
                    )

            }

            5 -> {
                // Centring is applied before the content is set. Ordinals 5 to 7 are the only
                // scenes with a centred root.
                centerRootLayout()

                // The icon and both strings in this scene are set from raw numeric resource ids
                // rather than R references.
                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(2131231101)

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        AppUtils.getString(2131821140, null, 1)
                    )

                // Uses the same battery-level description as ordinal 2 but a different title and
                // button text.
                val batteryAmount = "${BatteryMonitor.instance.readBatteryLevel()}%"

                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        "${AppUtils.getString(R.string.bat_percent_txt, null, 1)} $batteryAmount"
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(2131821139, null, 1)
                    )
            }

            6 -> {
                centerRootLayout()

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.pt_ic_memory_cooling)

                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        AppUtils.getString(R.string.memory_cooling, null, 1)

                    )

                // Uses the same storage "used/label" text as ordinal 3, with the same "null"
                // result when the label is missing.
                val usedVal = StringBuilder()
                    .append(  getStorageUsedText())
                    .append('/')
                    .append(  getStorageLabel()?.replace(StringDecoder.decodeString(""), ""))

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        "${AppUtils.getString(R.string.sys_dev_memory, null, 1)} $usedVal"
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(R.string.btn_clean_up, null, 1)
                    )
            }

            7 -> {
                centerRootLayout()

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.pt_ic_memory_cooling)

                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        AppUtils.getString(R.string.storage_cleaning, null, 1)

                    )

                // Repeats the storage description of ordinals 3 and 6. It shares ordinal 6's icon
                // and differs only in its title string.
                val usedVal = StringBuilder()
                    .append(  getStorageUsedText())
                    .append('/')
                    .append(  getStorageLabel()?.replace(StringDecoder.decodeString(""), ""))

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        "${AppUtils.getString(R.string.sys_dev_memory, null, 1)} $usedVal"
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(R.string.btn_clean_up, null, 1)
                    )

            }
            // Ordinals 8 and 9 share the description and the button text. Ordinal 9 adds a
            // coloured title and its own button background.
            8 -> {
                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.tp_ic_floating)

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        AppUtils.getString(R.string.find_something_amiss, null, 1))

                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        AppUtils.getString(R.string.push_venture, null, 1)
                    )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(R.string.toggle_on, null, 1)
                    )

            }

            9 -> {

                // The coloured first part comes from a raw resource id and is joined with a space
                // and a second raw-id string in a throwaway TextView, as in ordinal 1.
                val ts = AppUtils.buildColoredText(
                    AppUtils.getString( 2131821180, null, 1),
                    Color.parseColor( StringDecoder.decodeString("")),
                    18, )
                val texts = TextView(AppUtils.getApplication())

                texts.setText(ts)
                texts.append(" ")
                texts.append(
                    AppUtils.getString(2131821181, null, 1)
                )

                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.tp_ic_focusing)

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        texts.text
                    )

                requireView().findViewById<TextView>(R.id.tv_tip_desc)
                    ?.setText(
                        AppUtils.getString(R.string.push_venture, null, 1)

                        )

                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(R.string.toggle_on, null, 1)
                    )

                // Overrides the background set earlier from getIconResIdWithDefault. The override
                // only holds because this runs after that default.
                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    .setBackgroundResource(R.drawable.bt_tc_2)
            }
            // Sets only the icon, title and button. The description keeps whatever the layout
            // defines.
            10 ->{
                requireView().findViewById<ImageView>(R.id.iv_tip_type)
                    ?.setImageResource(R.drawable.tp_ic_battery_charging)

                // 设置 TextView 的内容
                requireView().findViewById<TextView>(R.id.tv_tip_title)
                    .setText(
                        AppUtils.getString(R.string.constant_power, null, 1)

                    )
                requireView().findViewById<BlingButton>(R.id.btn_func_start)
                    ?.setText(
                        AppUtils.getString(R.string.btn_store, null, 1)
                    )
            }
            else -> {
            }
        }
        // 设置按钮点击行为
        requireView().findViewById<BlingButton>(R.id.btn_func_start)
            ?.setOnClickListener { onStartClick(tipType, it) }
    }


    /**
     * Ends the host activity instead of removing the fragment, so the whole prompt closes. Nothing
     * happens if the fragment is no longer attached.
     */
    fun onCloseClick(view: View) {
        val activity = activity

        activity?.finish()
    }


    /**
     * Called from the action button with the scene type read in onViewCreated. It maps the same
     * ordinals to IntentFactory routes and then finishes the host activity.
     */
    fun onStartClick(tipType: SceneType, view: View) {
        // A detached fragment has no activity to launch from, so the click is ignored and nothing
        // is finished.
        val activity = activity ?: return


        // This mapping must match the ordinals used in onViewCreated, or the button would open a
        // screen unrelated to the text shown.
        when (tipType.ordinal) {

            0 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.DESKTOP))
            }

            1 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.BATTERY))
            }

            2 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.BATTERY_COOLING))
            }

            3 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.STORAGE))
            }

            4 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.MEMORY))
            }

            5 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.BATTERY_STATUS))
            }

            6 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.APP_INSTALLED))
            }

            7 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.APP_REMOVED))
            }

            8 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.NEWS))

            }
            9 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.NEWS2))

            }

            10 -> {
                startActivity(IntentFactory.createIntent(activity, ActivityRoutes.CHARGE))
                activity.finish()
            }
            else -> {
            }
        }

        // Runs after every branch, including the empty else, so the prompt closes even when no
        // screen is launched for an ordinal above 10.
        activity.finish()
    }

}
