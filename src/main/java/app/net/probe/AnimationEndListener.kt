/*
 * Detaches and clears the activity's animator when its animation ends. If the activity is still
 * alive, it then starts a ProbeSequence on a new IO-dispatcher scope, with a WiFiDetectionHandler
 * as its listener.
 */
package app.net.probe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.analytics.firebase.AppUtils
import com.quaravik.android.wifi.detection.WiFiDetectionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 动画结束监听：释放 Activity 持有的动画；
 * 若 Activity 仍存活，则在 IO 协程中启动检测流程。
 */
class AnimationEndListener(
    private val activity: WiFiDetectionActivity,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        activity.animator?.removeAllUpdateListeners()
        activity.animator?.removeAllListeners()
        activity.animator = null
        if (AppUtils.isActivityAlive(activity)) {
            val callback = WiFiDetectionHandler(activity)

            // This scope is not tied to the activity and is never cancelled here. It is also
            // handed to ProbeSequence, so the sequence can launch further work in it.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                ProbeSequence(
                    scope = scope,
                    listener = callback,
                ).execute()
            }
        }
    }
}
