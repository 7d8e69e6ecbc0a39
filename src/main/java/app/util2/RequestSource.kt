package app.util2

import okhttp3.Request
import okhttp3.Response

/** A request [AppUtils.sendRequest] sends: its address and the headers it adds. */
interface RequestSource {
    val url: String

    fun decorate(builder: Request.Builder)
}

/** A request that builds its body or address just before it is sent. */
interface PreparableRequestSource : RequestSource {
    fun prepare()
}

/** Reads a successful response into a result. */
fun interface ResponseParser {
    fun parse(response: Response): RequestResult
}

/** code: 0 or more from the parser, -1 failed to send, -2 refused (httpCode says why). */
data class RequestResult(val code: Int, val httpCode: Int)
