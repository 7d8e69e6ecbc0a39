package app.notify.cache

/** The promo ad's events (the same callbacks as app.ad.base.AdListenerAdapter) that TimerViewModel listens to. */
interface AdListener {
    fun onAdLoaded(adId: String?)
    fun onAdClosed()
    fun onAdClicked(adId: String?)
    fun onAdShown(adId: String?, extra: String?)
    fun onAdDismissed(adId: String?)
    fun onAdError(adId: String?, extra: String?)
    fun onAdExposed(adId: String?)
    fun onAdReward(adId: String?)
    fun onAdPlayed(adId: String?, extra: String?)
}
