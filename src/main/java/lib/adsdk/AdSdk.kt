package lib.adsdk

/** The ad platform in use: 0 AdMob, 2 MAX (as the result page names them). */
object AdSdk {
    @JvmStatic
    var platform: Int = 0
}
