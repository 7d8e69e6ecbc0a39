package app.report

// Why no interstitial was shown for a placement (reported, then the caller goes on).
enum class AdSlot {
    /** the placement is off, the user is premium, or no slot exists */
    DEFAULT,
    /** the ad failed to load or to show */
    FAILED,
    /** the ad is still loading */
    NOT_READY,
    /** the caller stopped waiting */
    TIMEOUT
}
