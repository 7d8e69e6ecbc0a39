/*
 * Plays a full-screen Lottie animation while a row of content slides in from the right, then after
 * a pause hands off to another route and closes itself. onCreate sends a local broadcast, plays
 * the current stage's frame range if the composition is already loaded and registers a listener
 * for when it loads, sets the row's top margin, and starts the slide. When the slide ends,
 * AnimationEndListener waits three seconds, navigates through LaunchRouter and finishes the
 * activity. The listener and playSegment reach views through findCachedView. onDestroy sends a
 * second local broadcast.
 */
package com.quaravik.android.wallpaper

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.airbnb.lottie.LottieComposition
import app.analytics.firebase.AppUtils
import app.core.ResourceIds
import app.core.TextDecoder
import app.main.core.event.AnimScreenEvents
import app.notification.LaunchRouter
import app.base.ActivityRoutes
import app.wallpaper.StageRegistry
import app.wallpaper.WallpaperCallbackAdapter

class WallpaperAnimActivity : AppCompatActivity() {
    /**
     * Filled lazily by findCachedView and kept for the activity's lifetime, so each id is looked
     * up with findViewById at most once.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()
    private val slideDistance = AppUtils.dpToPx(59)
    /**
     * Moves the row from slideDistance pixels right of its laid-out place to zero offset over 800
     * ms at constant speed. The listener keeps a reference to this animation so it can detach
     * itself when the animation ends.
     */
    private val slideAnimation: TranslateAnimation = TranslateAnimation(slideDistance.toFloat(), 0f, 0f, 0f).apply {
        duration = 800
        interpolator = LinearInterpolator()
        setAnimationListener(AnimationEndListener(this, this@WallpaperAnimActivity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(AppUtils.getApplication()).sendBroadcast(Intent(TextDecoder.decodeString("")))
        // The orientation is left unspecified on every API level except 26 (O), where
        // requestedOrientation is not touched here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        window.navigationBarColor = ContextCompat.getColor(this, 2131099866)
        window.statusBarColor = ContextCompat.getColor(this, 2131099866)
        setContentView(2131558461)
        val lottieAnim = findCachedView(ResourceIds.lav_anim) as LottieAnimationView
        // If the composition is already available, the segment plays now. Otherwise the loaded
        // listener registered on the next line covers the later load.
        val composition: LottieComposition? = lottieAnim.composition
        composition?.let { playSegment(this, it) }
        lottieAnim.addLottieOnCompositionLoadedListener(WallpaperCallbackAdapter(this))

        val params = (findCachedView(ResourceIds.ll_anim_layout) as LinearLayout).layoutParams as ConstraintLayout.LayoutParams
        // The top margin is frameCount minus a status-height-style dimension minus 2 dp. For
        // example, with frameCount 1000, a dimension of 63 px and 2 dp = 6 px at 3x, the margin is
        // 931 px.
        params.topMargin = StageRegistry.frameCount - run {
            val appContext = AppUtils.getApplication()
            val fallbackHeight = appContext.resources.getDimensionPixelSize(2131166661)
            // getIdentifier returns 0 when nothing matches, which selects fallbackHeight below.
            val resId = appContext.resources.getIdentifier(TextDecoder.decodeString(""), TextDecoder.decodeString(""), TextDecoder.decodeString(""))
            // Use the looked-up dimension when it exists, otherwise the app's own default
            if (resId > 0) appContext.resources.getDimensionPixelSize(resId) else fallbackHeight
        } - AppUtils.dpToPx(2)
        (findCachedView(ResourceIds.ll_anim_layout) as LinearLayout).setLayoutParams(params)
        (findCachedView(ResourceIds.ll_anim_layout) as LinearLayout).startAnimation(slideAnimation)
        AnimScreenEvents.onCreated()
    }

    /**
     * Back presses are swallowed, so the screen closes only through the delayed handoff after the
     * slide.
     */
    override fun onBackPressed() {

    }

    override fun onDestroy() {
        // Sent before super.onDestroy(), while the activity is still alive.
        LocalBroadcastManager.getInstance(AppUtils.getApplication()).sendBroadcast(Intent(TextDecoder.decodeString("")))
        super.onDestroy()
    }

    // Looks views up once and keeps them by id
    private fun <T : View> findCachedView(viewId: Int): T {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller's use.
        return viewCache.getOrPut(viewId) { findViewById<T>(viewId) } as T
    }

    private class AnimationEndListener(private val animation: TranslateAnimation, private val activity: WallpaperAnimActivity) : Animation.AnimationListener {
        override fun onAnimationStart(anim: Animation?) {}
        override fun onAnimationEnd(anim: Animation?) {
            // Removing the listener first means a later end callback for this animation cannot
            // schedule a second handoff.
            animation.setAnimationListener(null)
            (activity.findCachedView(ResourceIds.ll_anim_layout) as LinearLayout).postDelayed({
                showAdThenFinish(activity)
            }, 3000L)
        }
        override fun onAnimationRepeat(anim: Animation?) {}

        companion object {
            private fun showAdThenFinish(activity: WallpaperAnimActivity) {
                // Navigation is started from this activity before finish(), so the new screen
                // launches while this context is still valid.
                LaunchRouter.navigate(activity, ActivityRoutes.WALLPAPER_ANIM)
                activity.finish()
            }
        }
    }

    companion object {
        // Plays the frame range registered for the current stage
        @JvmStatic
        fun playSegment(activity: WallpaperAnimActivity, composition: LottieComposition) {
            // If no range is registered for currentStage, nothing is set and playback is not
            // started. Otherwise the view is limited to the start to end frames and played.
            StageRegistry.rangeByStage[StageRegistry.currentStage]?.let { (start, end) ->
                (activity.findCachedView(ResourceIds.lav_anim) as LottieAnimationView).setMinAndMaxFrame(start, end)
                (activity.findCachedView(ResourceIds.lav_anim) as LottieAnimationView).playAnimation()
            }
        }
    }
}
