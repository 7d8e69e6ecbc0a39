/*
 * Supplies the cache-cleaning configuration for ScanStrategy: a fixed list of steps, each a title
 * paired with its item keys, plus three lookups that turn a title or key into an integer.
 * PelnoTiaFragment passes findIndex results into header rows and findLength and findOffset results
 * into item rows. Each lookup returns a default for keys it does not list.
 */
package app.pelnotia.detail

import app.core.TextDecoder as StringDecoder
import app.storage.stats.CacheStatistics

class CacheCleanStrategy(statistics: CacheStatistics) : ScanStrategy(statistics) {
    /**
     * Two steps, the first with three item keys and the second with two; their order is the order
     * rows appear in the list.
     */
    override fun getSteps(): Array<Pair<String, Array<String>>> {
        return arrayOf(
            StringDecoder.decode("") to arrayOf(
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
            ), StringDecoder.decode("") to arrayOf(
                StringDecoder.decode(""), StringDecoder.decode("")
            )
        )
    }

    override fun findIndex(s: String) = when (s) {
        StringDecoder.decode("") -> 2131820670
        StringDecoder.decode("") -> 2131820819
        else -> 2131820670
    }

    override fun findLength(s: String) = when (s) {
        StringDecoder.decode("") -> 2131231078
        StringDecoder.decode("") -> 2131231077
        StringDecoder.decode("") -> 2131231079
        StringDecoder.decode("") -> 2131231082
        StringDecoder.decode("") -> 2131231083
        else -> 2131231082
    }

    override fun findOffset(s: String) = when (s) {
        StringDecoder.decode("") -> 2131821202
        StringDecoder.decode("") -> 2131821203
        StringDecoder.decode("") -> 2131821057
        StringDecoder.decode("") -> 2131821369
        else -> 2131821057
    }

    override fun getTitle() = StringDecoder.decode("")
}
