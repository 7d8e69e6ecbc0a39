/*
 * Runs a WallpaperAnimator on its own background looper thread and drives frames by reposting a
 * frame message to itself about every 32 ms. Other threads call setRunning, which only queues a
 * state message, so running, the frame loop and the renderer's start and stop calls all happen on
 * this thread. Pausing clears the queue and schedules a stop one frame duration later, which stops
 * the renderer and quits the looper. A resume that arrives before that stop fires cancels it.
 */
package app.wallpaper

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import app.core.TextDecoder

/**
 * Handles message queue and render loop.
 */
class FrameThread(
    private val renderer: WallpaperAnimator
) : HandlerThread(TextDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND) {

    /**
     * Message codes: a frame tick, a final stop, and a play/pause change that carries a Boolean in
     * obj.
     */
    private companion object {
        const val ANIM_KEY = 101
        const val STOP_KEY = 102
        const val ANIM_STATE_KEY = 103
    }

    /**
     * Result of [WallpaperAnimator.isPlaying], queried again on each frame until it is true.
     */
    var ready = false

    /**
     * Wall-clock time at which the current frame began, taken just before renderer.start().
     */
    var lastFrameTime = 0L
    private var running = true

    val handler by lazy { Handler(looper, ::handleMessage) }

    private fun handleMessage(msg: Message): Boolean {
        var retValue = false

        when (msg.what) {
            ANIM_KEY -> {
                if (!ready) {
                    ready = renderer.isPlaying()
                }

                lastFrameTime = System.currentTimeMillis()
                renderer.start()

                if (!running) return true

                // next frame 32 ms after this one started
                val currentFrameTime = System.currentTimeMillis() - lastFrameTime
                // Example: a frame that took 10 ms waits 22 ms before the next tick; one that took
                // 40 ms reposts at once with a 0 delay.
                val d =
                    if (currentFrameTime >= 32L) 0L else 32L - currentFrameTime
                handler.sendEmptyMessageDelayed(ANIM_KEY, d)
                retValue = true
            }
            STOP_KEY -> {
                running = false
                renderer.stop()
                quit() //Safe to call repeatedly; subsequent invocations will have no effect.
                retValue = true
            }
            ANIM_STATE_KEY -> {
                val animating = msg.obj as Boolean

                // A request for the state already in force does nothing, so pending messages
                // survive it.
                if (animating != running) {
                    handler.hasMessages(ANIM_KEY)

                    running = animating

                    // Clears pending ticks and any scheduled stop, so a resume cancels a stop that
                    // is still waiting.
                    handler.removeCallbacksAndMessages(null)

                    if (running) {
                        handler.sendEmptyMessage(ANIM_KEY)
                    } else {
                        // Marked asynchronous on API 22 and later, so a sync barrier in the queue
                        // does not hold the stop back.
                        handler.obtainMessage().apply {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) isAsynchronous =
                                true
                            what = STOP_KEY
                            handler.sendMessageDelayed(this, renderer.frameDuration)
                        }
                    }
                }
            }
        }

        return retValue
    }

    /**
     * Synchronized and meant for callers outside the looper. Returns false once the thread has
     * ended, and drops any state message not yet handled so only the newest request stays queued.
     */
    @Synchronized
    fun setRunning(animating: Boolean): Boolean {
        if (!isAlive) return false
        if (handler.hasMessages(ANIM_STATE_KEY)) {
            handler.removeMessages(ANIM_STATE_KEY)
        }
        handler.obtainMessage().apply {
            what = ANIM_STATE_KEY
            obj = animating

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) isAsynchronous = true

            handler.sendMessage(this)
        }

        return true
    }

    /**
     * Runs on the new thread before its loop starts; seeds ready and posts the first tick.
     */
    override fun onLooperPrepared() {
        super.onLooperPrepared()
        ready = renderer.isPlaying()
        handler.sendEmptyMessage(ANIM_KEY)
    }
}
