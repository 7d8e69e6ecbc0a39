package lib.adsdk

import sdk.init.SdkInitializer

/** The ad platform in use ([SdkInitializer.initMode]: 0 AdMob, 2 AppLovin). */
object AdSdk {
    @JvmStatic
    val platform: Int
        get() = SdkInitializer.initMode
}
