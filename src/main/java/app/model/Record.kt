/*
 * Holds one record as a mutable value object; every property defaults to an empty string or zero,
 * so it can be built with no arguments and filled in later.
 */
package app.model

data class Record(
    @JvmField var id: String = "",
    @JvmField var name: String = "",
    @JvmField var url: String = "",
    @JvmField var path: String = "",
    @JvmField var label: String = "",
    @JvmField var author: String = "",
    @JvmField var size: Long = 0L,
    @JvmField var count: Int = 0,
    @JvmField var category: String = "",
    @JvmField var rank: Int = 0,
    @JvmField var region: String = "",
    @JvmField var language: String = "",
    @JvmField var genre: String = "",
    @JvmField var host: String = "",
    @JvmField var secret: String = "",
    @JvmField var startTime: Long = 0L,
    @JvmField var endTime: Long = 0L,
    @JvmField var updatedAt: Long = 0L,
    @JvmField var status: String = "",
    @JvmField var rating: Double = 0.0,
    @JvmField var summary: String = "",
    @JvmField var version: Int = 0
)
