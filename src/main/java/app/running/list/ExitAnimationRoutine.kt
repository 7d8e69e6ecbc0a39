/*
 * Fades out the battery saver screen, stops its scanning and optimizing animations, then opens the
 * running app list screen and closes itself. It is a suspend function because it waits out the
 * fade, so it must be called from a coroutine.
 */
package app.running.list

import android.content.Intent
import app.core.TextDecoder
import com.quaravik.android.saver.BatterySaverActivity
import com.quaravik.android.saver.RunningAppListActivity
import app.analytics.firebase.AppUtils.isActivityAlive
import kotlinx.coroutines.delay

suspend fun BatterySaverActivity.runExitAnimation() {
    with(binding) {
        root.animate()?.alpha(0f)?.setDuration(200)?.start()
        // The 200 ms pause matches the fade duration, so the animations stop and navigation starts
        // only once the screen is invisible.
        delay(200)

        scanningView.getLottieBatterySaverView().cancelAnimation()
        optimizingView.clearAnimation()

        // Navigate to RunningAppListActivity
        if (isActivityAlive(this@runExitAnimation)) {
            val intent = Intent(
                this@runExitAnimation,
                RunningAppListActivity::class.java,
            )

            intent.putExtra(
                TextDecoder.decodeString(""),
                30,
            )
            intent.putExtra(TextDecoder.decodeString(""), isFromResult())

            // If startActivity throws, the exception is swallowed and finish is skipped, so this
            // screen stays open.
            runCatching {
                startActivity(intent)
                finish()
            }
        }
    }
}
