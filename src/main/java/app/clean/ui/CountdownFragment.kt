/*
 * Loading screen that plays a looping animation while a subtitle counts a value down from
 * durationArg toward zero, then fades everything out. newInstance stores both durations in the
 * arguments, and onViewCreated scales and starts the animation and the countdown animator.
 * requestRemainingTime shortens or finishes the countdown, chains the 320 ms fade, and reports how
 * many milliseconds remain. When the fade ends, resetAnimations clears both animator fields,
 * cancels the looping animation and empties the subtitle.
 */
package app.clean.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.animation.addListener
import androidx.fragment.app.Fragment
import app.analytics.firebase.FirebaseAnalyticsHelper
import app.analytics.firebase.AppUtils.formatFileSize
import app.analytics.firebase.AppUtils.getScreenWidth
import app.analytics.firebase.AppUtils.stop
import app.core.TextDecoder as StringDecoder
import app.layout.LoadingLayoutBinding
import app.util.text.StringUtils

class CountdownFragment : Fragment() {

    private lateinit var binding: LoadingLayoutBinding

    private var countdownAnimator: ValueAnimator? = null
    private var fadeOutAnimator: ValueAnimator? = null
    private val fadeDuration = 320L
    private val durationArg: Long by lazy { arguments?.getLong(StringDecoder.decodeString("")) ?: 0L }
    /**
     * Falls back to 2000 ms when missing and is raised to at least 2000 ms, so a stored 1500
     * becomes 2000 while 3000 stays.
     */
    private val countdownDuration: Long by lazy {
        (arguments?.getLong(StringDecoder.decodeString("")) ?: 2000L).coerceAtLeast(
            2000L
        )
    }

    companion object {
        fun newInstance(durationMillis: Long, countdownDuration: Long): CountdownFragment {
            return CountdownFragment().apply {
                // check throws IllegalStateException for a negative durationMillis or a
                // countdownDuration of zero or less, before any argument is stored.
                check(durationMillis >= 0 && countdownDuration > 0) { StringDecoder.decodeString("") }

                val eventStringParam: String = StringDecoder.decodeString("")
                val bundle = Bundle().apply {
                    putLong(eventStringParam, durationMillis)
                    val eventStringParam: String = StringDecoder.decodeString("")
                    putLong(eventStringParam, countdownDuration)
                }
                arguments = bundle
            }
        }
    }

    /**
     * Progress runs from 1 to 0, so with durationArg 5000 a progress of 0.5 shows the formatted
     * value of 2500.
     */
    private fun updateTimerText(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val actualValue = (durationArg * progress).toLong()
        binding.subtitleText.text = actualValue.formatFileSize()
    }

    private fun startFadeOut(): ValueAnimator {
        val animator = ValueAnimator.ofFloat(1f, 0f).setDuration(fadeDuration)
        fadeOutAnimator = animator
        animator.addUpdateListener { applyFadeAlpha(it) }

        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator) {
                resetAnimations()
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.start()
        return animator
    }

    /**
     * Fades the animation, subtitle and title together, from fully opaque to invisible as the fade
     * animator goes from 1 to 0.
     */
    private fun applyFadeAlpha(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        with(binding) {
            animation.alpha = progress
            subtitleText.alpha = progress
            titleText.alpha = progress
        }
    }

    private fun updateTimerTextPlayback(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        val actualValue = (durationArg * progress).toLong()
        binding.subtitleText.text = actualValue.formatFileSize()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = LoadingLayoutBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根据屏幕宽度等比例缩放动画大小
        with(binding.animation) {
            val params = layoutParams
            // Sizes are defined for a 360-wide screen: a width of 1080 gives scale 3 and a 696 by
            // 696 animation.
            val scale = getScreenWidth() / 360F
            params.width = (232f * scale).toInt()
            params.height = (232f * scale).toInt()
            layoutParams = params
        }

        // Clears any animators and text left from an earlier run before new ones start.
        resetAnimations()

        // 初始化动画
        binding.animation.apply {
            alpha = 1f
            setImageAssetsFolder(StringDecoder.decodeString(""))
            setAnimation(StringDecoder.decodeString(""))
            repeatCount = -1
            playAnimation()
        }

        // 创建数字动画
        countdownAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = countdownDuration
            addUpdateListener { updateTimerText(it) }
            start()
        }

        val eventname: String = StringDecoder.decodeString("")
        val eventparamkey: String = StringDecoder.decodeString("")
        val eventBundle: Bundle = StringUtils.newBundleFor("")
        val eventparamvalue = StringDecoder.decodeString("")
        eventBundle.putString(eventparamkey, eventparamvalue)
        FirebaseAnalyticsHelper.instance.logEvent(eventname, eventBundle)
    }

    private fun resetAnimations() {
        // Does nothing unless the fragment is attached to an activity, so a fade that ends after
        // detachment leaves state untouched.
        if (isAdded && activity != null) {
            stop(countdownAnimator)
            countdownAnimator = null

            stop(fadeOutAnimator)
            fadeOutAnimator = null

            binding.animation.cancelAnimation()
            binding.subtitleText.text = ""
        }
    }

    // 计算剩余动画时长并通过回调返回
    fun requestRemainingTime(complete: (Long) -> Unit) {
        var totalMillis = 0L

        if (view != null) {
            if (countdownAnimator != null) {
                if (durationArg > 0) {
                    stop(fadeOutAnimator)

                    // 比较继续之前已播放时长和原时长大小
                    val playTime = (countdownAnimator?.currentPlayTime) ?: 2000L
                    val animatorDuration = (2000L - playTime)
                    if (animatorDuration <= 0L) {
                        // end() jumps the countdown to its final value before the fade starts, so
                        // the reported time is only the 320 ms fade.
                        countdownAnimator?.end() // 提前完成复用动画
                        startFadeOut() // 启动渐隐动画
                        totalMillis = (fadeDuration)
                    } else {
                        // Restarts from the currently shown progress so the subtitle continues
                        // without a jump, then chains the fade on end; with 500 ms left, 820 ms is
                        // reported.
                        val value: Float = (countdownAnimator?.animatedValue as? Float) ?: 0f

                        stop(countdownAnimator)
                        ValueAnimator.ofFloat(value, 0f).apply {
                            duration = animatorDuration
                            // Stored so a later resetAnimations or request acts on the replacement
                            // animator.
                            countdownAnimator = this
                            addUpdateListener { updateTimerTextPlayback(it) }
                            addListener(
                                onEnd = { startFadeOut() }
                            )
                            start()
                        }

                        totalMillis = (fadeDuration + animatorDuration)
                    }
                } else {
                    // Without a positive durationArg nothing is counted down, so the screen is
                    // reset and 0 is reported.
                    resetAnimations()

                    totalMillis = (0)
                }
            } else {
                // 倒计时动画未初始化

                resetAnimations()

                totalMillis = (0)
            }
        } else {
            // 补：视图未创建

            resetAnimations()

            totalMillis = (0)
        }

        // The callback runs synchronously, after any new animators have started, with 0 meaning
        // nothing remains to wait for.
        complete.invoke(totalMillis)
    }
}
