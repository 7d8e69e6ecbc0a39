/*
 * Turns a remaining time in milliseconds, given as any Number, into a delayed post of
 * DelayedFinishRunnable, carrying the size, on the activity's handler.
 */
package app.pelnotia.detail

import com.quaravik.android.clean.pelnotia.PelnoTiaActivity

class ScheduleCleanTask(
    private val activity: PelnoTiaActivity,
    private val size: Long
) : (Number) -> Unit {

    override fun invoke(remainingMillis: Number) {
        val delay = remainingMillis.toLong()

        activity.handler.postDelayed(
            DelayedFinishRunnable(activity, size),
            delay
        )
    }
}
