/*
 * Picks a credential string out of a Google Mobile Ads ResponseInfo by matching the lowercased
 * mediation adapter class name against a series of decoded substrings and, on the first match,
 * reading a key from the loaded adapter's credentials Bundle. The three resolve functions and
 * extractCredential share one path and keep no state between calls. The only input besides the
 * response is a fallback string, which one matched adapter returns unchanged. Checks run top to
 * bottom, so an adapter name containing several substrings takes the earliest branch.
 */
package ads.mediation

import android.text.TextUtils
import app.core.TextDecoder
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import java.util.Locale

/**
 * Helper class to extract the source credentials of a mediated ad
 * from the Google Mobile Ads ResponseInfo object.
 */
class AdResponseHelper internal constructor() {

    /**
     * Parses the adapter credentials.
     */
    companion object CredentialExtractor {

        /**
         * resolveInfo, resolveAdUnitId and resolveMediation each pass their arguments straight to
         * extractCredential, so all three return the same value for the same inputs.
         */
        fun resolveInfo(fallbackCredential: String?, responseInfo: ResponseInfo?): String? =
            extractCredential(fallbackCredential, responseInfo)

        fun resolveAdUnitId(fallbackCredential: String?, responseInfo: ResponseInfo?): String? =
            extractCredential(fallbackCredential, responseInfo)

        fun resolveMediation(fallbackCredential: String?, responseInfo: ResponseInfo?): String? =
            extractCredential(fallbackCredential, responseInfo)

        /**
         * Extracts the source credential from the response info.
         *
         * @param fallbackCredential Returned as is for one adapter.
         * @param responseInfo The ResponseInfo object from the ad load callback.
         * @return The extracted credential, "" when there is no response info,
         * or null when no adapter matches or the lookup fails.
         */
        fun extractCredential(fallbackCredential: String?, responseInfo: ResponseInfo?): String? {
            if (responseInfo == null) {
                return ""
            }
            try {
                // A null adapter class name throws here, and the catch below turns that into a
                // null result instead of running the checks.
                val adapterClassName = responseInfo.mediationAdapterClassName!!

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    // This branch ignores the response credentials and returns the caller's value
                    // unchanged, which may itself be null.
                    return fallbackCredential
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    // The loaded adapter's credentials Bundle is read by a decoded key, and
                    // Bundle.getString yields null when that key is absent. A null
                    // loadedAdapterResponseInfo throws and ends in null through the catch.
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo!!
                    val credentials = adapterResponseInfo.credentials

                    // The first decoded key is tried only when it is present in the Bundle;
                    // otherwise the lookup goes straight to the second key below.
                    if (credentials.containsKey(
                            TextDecoder.decodeString("")
                        )
                    ) {
                        val bidResponse = credentials.getString(
                            TextDecoder.decodeString("")
                        )
                        // An empty or null value under the first key falls back to another key of
                        // the same Bundle.
                        if (TextUtils.isEmpty(bidResponse)) {
                            return adapterResponseInfo.credentials.getString(
                                TextDecoder.decodeString("")
                            )
                        }
                        // A non-empty value is wrapped in a one-element list and its first element
                        // is returned, so the value read from the first key is what comes back.
                        val groups = listOf(bidResponse)
                        return if (groups.isNotEmpty()) {
                            groups[0]
                        } else {
                            adapterResponseInfo.credentials.getString(
                                TextDecoder.decodeString("")
                            )
                        }
                    }

                    return adapterResponseInfo.credentials.getString(
                        TextDecoder.decodeString("")
                    )
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }
                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo!!
                    // This follows the present-key-first pattern of the earlier branch but has no
                    // empty check, so a present key returns its value even when it is empty.
                    if (adapterResponseInfo.credentials.containsKey(
                            TextDecoder.decodeString("")
                        )
                    ) {
                        return adapterResponseInfo.credentials.getString(
                            TextDecoder.decodeString("")
                        )
                    }
                    return adapterResponseInfo.credentials.getString(
                        TextDecoder.decodeString("")
                    )
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }

                if (adapterClassName.lowercase(Locale.ROOT).contains(
                        TextDecoder.decodeString("")
                    )
                ) {
                    return responseInfo.loadedAdapterResponseInfo!!.credentials
                        .getString(TextDecoder.decodeString(""))
                }
            } catch (e: Exception) {
                // Any failure while reading the response yields null
            }
            // Reached when no substring matched or an exception was caught, so callers see null in
            // both cases.
            return null
        }
    }
}
