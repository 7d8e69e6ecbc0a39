package app.network

import app.core.TextDecoder as StringDecoder
import com.mopub.network.MoPubNetworkError
import com.mopub.network.MoPubResponse

/**
 * Static handlers that accept a listener together with a response or an error and do nothing with
 * any of them, serving as defaults that ignore the result.
 */
object MoPubResponseDefaults {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onResponse(listener: MoPubResponse.Listener<*>?, response: Any?) {
        val unused = StringDecoder.decrypt("")
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onErrorResponse(listener: MoPubResponse.Listener<*>?, error: MoPubNetworkError?) {
        val unused = StringDecoder.decrypt("")
    }
}
