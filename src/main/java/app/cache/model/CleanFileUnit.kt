/*
 * Pairs a cache item to be cleaned with a thread-safe queue of related cache items, and prints
 * both in toString.
 */
package app.cache.model

import app.storage.model.CacheItem
import java.util.concurrent.ConcurrentLinkedQueue

data class CleanFileUnit(
    @JvmField val cleanFile: CacheItem,
    @JvmField val fileList:ConcurrentLinkedQueue<CacheItem>
){
    /**
     * Labels the queue "list" rather than with its field name.
     */
    override fun toString(): String {
        return StringBuilder().append("CleanFileUnit")
            .append("(cleanFile=").append(this.cleanFile)
            .append(", list=").append(this.fileList).append(")")
            .toString()
    }
}
