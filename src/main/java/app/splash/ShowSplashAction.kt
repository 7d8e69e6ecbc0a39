/*
 * When invoked, continues the splash via SplashActivity.proceed with true.
 */
package app.splash

import com.quaravik.android.splash.SplashActivity

class ShowSplashAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        SplashActivity.proceed(activity, true)
    }
}
