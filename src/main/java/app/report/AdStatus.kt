package app.report

// State of one ad slot. The slots only ever move through three states; the callers
// name them in several ways, so the other names are aliases of these three.
enum class AdStatus {
    /** slot created, the ad is loading */
    a,
    /** an ad is loaded and ready to show */
    b,
    /** the load failed or the ad was used */
    c;

    companion object {
        @JvmField val IDLE = a
        @JvmField val LOADING = a
        @JvmField val LOADED = b
        @JvmField val READY = b
        @JvmField val BLOCKED = b
        @JvmField val FAILED = c
        @JvmField val DESTROYED = c
    }
}
