/*
 * Static default bodies for the disk cache listener's get and put completion callbacks; neither
 * reads its key, its bytes or its success flag.
 */
package app.ads.listeners

import app.core.TextDecoder
import com.mopub.common.CacheService

object DiskLruCacheListenerDefaults {

    @JvmStatic
    fun onGetComplete(
        `$this`: CacheService.DiskLruCacheListener,
        string: String?,
        bytes: ByteArray?
    ){
        TextDecoder.decodeString("ClMY")
    }

    @JvmStatic
    fun onPutComplete(
        `$this`: CacheService.DiskLruCacheListener,
        boolean: Boolean
    ){
    }
}
