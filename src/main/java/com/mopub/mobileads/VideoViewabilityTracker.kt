/*
 * A VAST tracker that also carries two viewability thresholds, a playtime in milliseconds and a
 * percent viewable. Gson serializes them as playtime_ms and percent_viewable. Builder takes the
 * content and both thresholds, and chained calls change messageType and isRepeatable. build then
 * passes all five values to the constructor.
 */
package com.mopub.mobileads

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class VideoViewabilityTracker(
    @field:Expose @field:SerializedName("playtime_ms") val viewablePlaytimeMS: Int,
    @field:Expose @field:SerializedName("percent_viewable") val percentViewable: Int,
    content: String, messageType: VastTracker.MessageType, isRepeatable: Boolean
) : VastTracker(content, messageType, isRepeatable) {
    /**
     * Data-class equality uses only the three constructor properties, so builders that differ in
     * messageType or isRepeatable still compare equal.
     */
    data class Builder(
        private val content: String,
        val viewablePlaytimeMS: Int,
        val percentViewable: Int
    ) {
        /**
         * Defaults used when not set: TRACKING_URL, and not repeatable.
         */
        private var messageType = VastTracker.MessageType.TRACKING_URL
        private var isRepeatable = false

        fun isRepeatable(isRepeatable: Boolean): Builder {
            this.isRepeatable = isRepeatable
            return this
        }

        fun messageType(messageType: VastTracker.MessageType): Builder {
            this.messageType = messageType
            return this
        }

        fun build(): VideoViewabilityTracker {
            return VideoViewabilityTracker(
                viewablePlaytimeMS, percentViewable, content, messageType, isRepeatable
            )
        }
    }

    companion object {
        const val serialVersionUID = 1L
    }
}
