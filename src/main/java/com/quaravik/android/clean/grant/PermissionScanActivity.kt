/*
 * Shows a three-step scan screen, then sends the user to the main screen or to a result screen,
 * depending on storage permission. On a fresh start, onCreate sends message 1 to the main-thread
 * handler and starts a 0–99 progress animator. Each handler step spins one step icon and schedules
 * the next message with that running animator attached, so the next step can stop it. Step 4
 * reveals the button and requests an ad, and the action button runs a permission check before
 * routing onward. After recreation the final layout is drawn directly, and onResume posts message
 * 5 to leave automatically when storage permission is held; onPause and onDestroy drop pending
 * messages.
 */
package com.quaravik.android.clean.grant

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.quaravik.android.R
import com.quaravik.android.clean.MireRiaMainActivity
import com.quaravik.android.result.ResultActivity

import app.ui.dialog.CommonDialog
import app.analytics.firebase.AppUtils
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.ads.dialog.AdLoader2
import app.core.TextDecoder
import app.ads.dialog.AdLoader2 as AdManager
import app.layout.LayoutBinding
import app.permission.PermissionHelper
import app.permission.scan.PermissionScanFinisher
import app.permission.scan.PermissionScanHandler

import kotlin.random.Random

class PermissionScanActivity : AppCompatActivity() {


    /**
     * Saved and restored under stateKey; its negation is passed to whichever follow-on screen is
     * started when this one is left.
     */
    internal var resultPending = false


    /**
     * Set only when onCreate receives saved state; onResume checks it so the automatic exit
     * through message 5 happens only after recreation.
     */
    private var wasRestored = false


    /**
     * Assigned at the start of onCreate, before any handler message or click listener can read it.
     */
    private lateinit var binding: LayoutBinding


    /**
     * Non-null while an exit dialog built by onBackPressed exists; the dialog's dismiss listener
     * resets it to null.
     */
    private var exitDialog: CommonDialog? = null

    companion object {
        /**
         * Source value passed to MireRiaMainActivity.start by both the button path and message 5.
         */
        val launchSource: String = TextDecoder.decodeString("")

        /**
         * Bundle key under which resultPending survives recreation.
         */
        val stateKey: String =
            TextDecoder.decodeString("")

        /**
         * Builds an unstarted animator that moves a float property of view from 0F to 360F every
         * 500 ms, linearly and restarting forever; it never stops by itself, so the caller starts
         * it and the next handler step cancels it.
         */
        fun createRotationAnimator(activity: PermissionScanActivity, view: View): Animator {
            return ObjectAnimator
                .ofFloat(
                    view,
                    TextDecoder.decodeString(""),
                    0F,
                    360F,
                )
                .apply {
                    duration = 500L
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                    addUpdateListener { ignoreAnimatorUpdate(it) }
                    TextDecoder.decodeString("")
                }
        }

        fun ignoreAnimatorUpdate(animator: ValueAnimator) {

        }


        /**
         * Posts message i to the activity's handler after randomDelay(i), with the animator of the
         * step now running in obj so that step i can cancel it; for example step 1 calls this with
         * i = 2, so step 2 fires randomDelay(2) ms later.
         */
        fun scheduleMessage(activity: PermissionScanActivity, i: Int, animator: Animator) {

            val msg: Message = Message.obtain(activity.handler, i)
            msg.obj = animator

            activity.handler.sendMessageDelayed(msg, activity.randomDelay(i))
        }


        /**
         * Stops and hides the scan animation, shows the result and button layouts, and logs an
         * analytics event.
         */
        fun showCompletedState(activity: PermissionScanActivity) {
            activity.binding.apply {

                scanAnimation.pauseAnimation()
                scanAnimation.visibility = View.INVISIBLE

                resultLayout.visibility = View.VISIBLE

                buttonLayout.visibility = View.VISIBLE

                FirebaseAnalyticsHelper.instance.logEvent(
                    TextDecoder.decodeString(""), null
                )
            }
        }


        /**
         * Update listener for the 0–99 animator started in onCreate: copies the current value into
         * the progress bar and into the formatted percentage text.
         */
        fun onProgressUpdate(activity: PermissionScanActivity, animator: ValueAnimator) {
            val progress: Int = animator.animatedValue.let {
                TextDecoder.decodeString(
                    ""
                )
                // The cast holds because the animator is built with ValueAnimator.ofInt.
                it as Int
            }
            activity.binding.apply {
                progressBar.progress = progress
                progressText.text = String.format(
                    activity.getString(R.string.progress_percentage),
                    progress,
                )
                TextDecoder.decodeString("")

                // Once the value passes 95, that is for 96 through 99, the bar tint turns green;
                // later updates set the same tint again and nothing here switches it back.
                if (progress > 95) {
                    progressBar.progressTintList = ColorStateList
                        .valueOf(
                            ContextCompat.getColor(
                                activity,
                                R.color.palette_green_2,
                            ),
                        )
                }
            }
        }


        /**
         * Logs a click event, then runs the permission check; the callback does not use its
         * granted flag and instead reads storage permission again through AppUtils.
         */
        fun onButtonClick(activity: PermissionScanActivity, view: View) {
            FirebaseAnalyticsHelper.instance.logEvent(
                TextDecoder.decodeString(
                    ""
                ), null
            )

            PermissionHelper.instance.checkAndRequest(activity) { granted ->
                if (AppUtils.hasStoragePermission()) {
                    TextDecoder.decodeString("")
                    val isReturnResult = activity.resultPending
                    activity.apply {

                        // A callback that arrives while this activity is already finishing starts
                        // nothing.
                        if (!isFinishing) {

                            MireRiaMainActivity.start(
                                this, launchSource, !isReturnResult
                            )

                            finish()
                        }
                    }
                } else {
                    TextDecoder.decodeString("")

                    // Without storage permission the flow goes to the result screen with code 203,
                    // the same code reported in onCreate, and this activity finishes.
                    ResultActivity.Companion.startSimple(
                        activity, 203, !activity.resultPending
                    )

                    activity.finish()
                }
            }
        }

        /**
         * Dismiss hook for the exit dialog; it simply runs the supplied action.
         */
        fun onDialogDismiss(function: () -> Unit, di: DialogInterface) {
            TextDecoder.decodeString("")
            function()
        }
    }

    /**
     * Random is seeded with i, so a given step number always yields the same delay, from 1000 to
     * 1999 ms; onCreate depends on this when it sums randomDelay(2), randomDelay(3) and
     * randomDelay(4) for the progress duration, which then equals the time the step messages take.
     */
    fun randomDelay(i: Int): Long {
        return Random(i).nextLong(1000L, 2000L)
    }


    /**
     * Hàm xử lý message cho handler
     * */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {

        /**
         * Hàm xử lý message cho handler dựa trên giá trị what của message
         *
         * @param msg message cần xử lý
         */
        override fun handleMessage(msg: Message) {
            TextDecoder.decodeString("")


            // Messages 1 to 4 form a chain in which each schedules the next; message 5 is posted
            // only by onResume, and any other value is ignored.
            when (msg.what) {

                1 -> {

                    // Switches step one to the in-progress icon before it starts spinning.
                    binding.stepOneIcon.setImageResource(R.drawable.a_mp_png_002)


                    createRotationAnimator(
                        this@PermissionScanActivity,
                        binding.stepOneIcon
                    )
                        .apply {

                            start()
                        }.let {

                            val activity: PermissionScanActivity = this@PermissionScanActivity

                            // Hands the running animator to message 2 so that step can cancel it.
                            scheduleMessage(activity, 2, it)
                        }
                }


                2 -> {
                    (msg.obj as? Animator)
                        ?.cancel()


                    binding.stepOneIcon.apply {
                        // Cancelling leaves the view at whatever angle it had reached, so rotation
                        // is reset to 0 before the done icon is shown.
                        rotation = 0F
                        setImageResource(R.drawable.icon_mp_2)
                    }


                    // Step two becomes the active step, following the same pattern as step one.
                    binding.stepTwoIcon.setImageResource(R.drawable.a_mp_png_002)


                    createRotationAnimator(
                        this@PermissionScanActivity,
                        binding.stepTwoIcon,
                    ).apply {

                        start()
                    }.let {

                        val activity: PermissionScanActivity = this@PermissionScanActivity

                        scheduleMessage(activity, 3, it)
                    }
                }


                3 -> {

                    (msg.obj as? Animator)
                        ?.cancel()


                    binding.stepTwoIcon.apply {
                        rotation = 0F
                        setImageResource(R.drawable.icon_mp_2)
                    }


                    // Step three becomes the active step; its animator is cancelled by message 4.
                    binding.stepThreeIcon.setImageResource(R.drawable.a_mp_png_002)


                    createRotationAnimator(
                        this@PermissionScanActivity,
                        binding.stepThreeIcon,
                    ).apply {

                        start()
                    }.let {

                        val activity: PermissionScanActivity = this@PermissionScanActivity

                        scheduleMessage(activity, 4, it)
                    }
                }


                4 -> {

                    (msg.obj as? Animator)
                        ?.cancel()


                    binding.stepThreeIcon.apply {
                        rotation = 0F
                        // The last step ends on a different icon from the first two steps.
                        setImageResource(R.drawable.icon_mp_png_001)
                    }


                    // The button appears only after the third step; the fresh path of onCreate
                    // made it INVISIBLE.
                    binding.buttonLayout.visibility =
                        View.VISIBLE


                    val activity: PermissionScanActivity = this@PermissionScanActivity

                    // Requests an ad through the shared loader instance for this activity;
                    // ifAbsent and ifPresent each receive an object built around this activity.
                    AdLoader2
                        .load(
                            AdManager.instance,
                            activity,
                            TextDecoder.decodeString(""),
                            null,
                            4,
                        )
                        .apply {
                            ifAbsent(PermissionScanHandler(activity))
                            ifPresent(PermissionScanFinisher(activity))
                        }
                }


                5 -> {

                    val activity: PermissionScanActivity = this@PermissionScanActivity

                    // Read before the finishing check so the same value goes to the main screen.
                    val isExitingWithResult = activity.resultPending

                    // A message that arrives while the activity is already finishing does nothing.
                    if (activity.isFinishing) {

                        return
                    }


                    // Starts the main screen with the negated resultPending and closes this one,
                    // the same route the button takes when permission is present.
                    MireRiaMainActivity
                        .start(
                            activity,
                            launchSource,
                            !isExitingWithResult,
                        )


                    activity.finish()
                }


                else -> Unit

            }

        }
    }

    /**
     * Routes action button clicks to onButtonClick; both branches of onCreate call this.
     */
    private fun setupClickListener() {
        binding
            .actionButton
            .setOnClickListener {
                onButtonClick(this@PermissionScanActivity, it)
            }
    }

    /**
     * The first back press builds and shows the exit dialog, with stayAction and exitAction as its
     * callbacks, and only exitAction runs the default back handling. While exitDialog is non-null,
     * further presses are consumed. If the new dialog is not showing after showInternal, the press
     * falls through to super.onBackPressed.
     */
    override fun onBackPressed() {
        val exitAction = {
            super
                .onBackPressed()
        }
        val stayAction = {}
        var showDialog: Boolean
        if (exitDialog == null) {

            // Tạo dialog cảnh báo thoát app
            exitDialog = CommonDialog(
                this,
                stayAction,
                exitAction
            )
            exitDialog!!.showInternal(
                title = AppUtils.getString(R.string.se_dialog_exit_app_title),
                positiveText = AppUtils.getString(R.string.dialog_confirm_cancel_text),
                negativeText = AppUtils.getString(R.string.dialog_confirm_exit_text)
            )

            // Clearing exitDialog on dismiss lets the next back press build a fresh dialog.
            exitDialog!!.dialog?.setOnDismissListener {

                // Xử lý dismiss dialog
                onDialogDismiss(
                    function = {

                        exitDialog = null
                    },
                    it
                )
            }
            showDialog = exitDialog!!.isShowing
        }
        else {

            showDialog = true
        }
        if (!showDialog) {

            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        LayoutBinding
            .inflate(layoutInflater)
            .let {
                TextDecoder.decodeString("")


                // The binding is stored before setContentView, and before the handler or the
                // listeners can use it.
                binding = it

                it
                    .root
            }.also {

                setContentView(it)
            }


        // Reports code 203 to ResultActivity on every creation, fresh or restored.
        ResultActivity.Companion.reportResult(
            203
        )


        // When recreated from saved state, the scan is not replayed: the finished layout is drawn
        // directly, with all steps marked done and the text at 99 percent in green.
        if (savedInstanceState != null) {

            wasRestored = true


            resultPending = savedInstanceState.getBoolean(
                stateKey
            )


            binding.scanAnimation.visibility = View.INVISIBLE

            binding.resultLayout.visibility =
                View.VISIBLE

            binding.stepOneIcon.setImageResource(R.drawable.icon_mp_2)
            binding.stepTwoIcon.setImageResource(R.drawable.icon_mp_2)
            binding.stepThreeIcon.setImageResource(R.drawable.icon_mp_png_001)

            binding.buttonLayout.visibility = View.VISIBLE

            binding.progressText.text = String.format(
                getString(
                    R.string.progress_percentage,
                ),
                99,
            )
            binding.progressBar.progressTintList = ColorStateList
                .valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.palette_green_2,
                    ),
                )

            setupClickListener()

        }
        else {

            // Kept hidden until handler step 4 shows it.
            binding.buttonLayout.visibility =
                View.INVISIBLE


            setupClickListener()

            // Starts the step chain at once; steps 2 to 4 follow after their delays.
            handler.sendEmptyMessage(1)


            ValueAnimator
                .ofInt(0, 99)
                .apply {
                    // For example, with delays of 1200, 1500 and 1800 ms the bar takes 4500 ms,
                    // the same time that passes between message 1 and message 4.
                    duration = randomDelay(2) + randomDelay(3) + randomDelay(4)
                    addUpdateListener { onProgressUpdate(this@PermissionScanActivity, it) }
                }.also {

                    it.start()
                }


            FirebaseAnalyticsHelper
                .instance
                .logEvent(
                    TextDecoder.decodeString(""),
                    null,
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops every pending step or exit message so none of them runs against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()

        // Cancels a pending automatic exit when the screen leaves the foreground; onResume posts
        // it again if the conditions still hold.
        if (handler.hasMessages(5)) {

            handler.removeMessages(
                5
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // The automatic exit applies only after recreation and only when storage permission is
        // held.
        if (!wasRestored ||
            !AppUtils.hasStoragePermission()
        ) {

            return
        }

        TextDecoder.decodeString("")


        // Posted with a 300 ms delay, so a pause within that time removes it before it runs.
        handler.sendEmptyMessageDelayed(
            5,
            300L,
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TextDecoder.decodeString("")


        // Stores resultPending so the restore branch of onCreate can read it back under the same
        // key.
        outState.putBoolean(
            stateKey,
            resultPending,
        )


        super.onSaveInstanceState(outState)
    }
}
