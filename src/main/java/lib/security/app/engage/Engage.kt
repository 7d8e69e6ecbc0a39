package lib.security.app.engage

/** Where the boost guide stands. */
enum class GuideStatus { IDLE, PENDING, SHOWN }

/** The scenes a guide is shown in. */
enum class GuideScene { BOOST_DONE }

/** The features whose completion is tracked. */
enum class FeatureType { CLEAN, BATTERY, COOLER, BOOST }

/** The boost guide's state for this process. */
object BoostGuideState {
    @JvmStatic
    var state: GuideStatus = GuideStatus.IDLE
}

/** Whether a guide is on screen now. */
object GuideManager {
    @JvmStatic
    var showing = false

    @JvmStatic
    fun isShowing(): Boolean = showing
}

/** Counts how often each feature was finished. */
object EngageTracker {
    val counts = HashMap<FeatureType, Int>()
}

fun EngageTracker.trackFeature(type: FeatureType) {
    counts[type] = (counts[type] ?: 0) + 1
}

/** Moves the boost guide on from [from]: IDLE -> PENDING -> SHOWN. */
fun updateGuideStatus(from: GuideStatus) {
    if (BoostGuideState.state == from) {
        BoostGuideState.state = GuideStatus.values()[minOf(from.ordinal + 1, GuideStatus.SHOWN.ordinal)]
    }
}
