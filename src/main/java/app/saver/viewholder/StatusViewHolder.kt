/*
 * Binds one status row: the icon and button label come straight from the item, and the status text
 * and button background are picked by item.titleRes. Cases 30, 50 and 20 and the else branch read
 * a stored long preference and pass it to isExpired with AppUtils.getTimeoutMillis(), which
 * selects between two text and background pairs. Cases 40, 80, 70 and 60 each show one fixed
 * string. Every case ends with updateTextSize, and bind then attaches the caller's click action to
 * the button.
 */
package app.saver.viewholder

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.firebase.AppUtils
import app.base.asLongPref
import app.core.TextDecoder
import app.notification.cleanableSize
import app.ui.daysSinceInstallation
import app.ui.isFrenchLocale
import app.ui.isGermanLocale
import app.ui.isItalianLocale
import app.ui.isJapaneseLocale
import app.ui.isKoreanLocale
import app.ui.isPolishLocale
import app.ui.isPortugueseLocale
import app.ui.isRussianLocale
import app.ui.isSpanishLocale
import app.ui.isTurkishLocale
import app.ui.setHighlightedText
import com.quaravik.android.R
import app.analytics.firebase.AppUtils.applicationContext
import app.analytics.firebase.AppUtils.formatFileSize
import app.analytics.firebase.AppUtils.getString
import app.analytics.firebase.AppUtils.isExpired
import app.analytics.firebase.AppUtils.setSafeClickListener
import app.analytics.firebase.AppUtils.spToPxFloat

/**
 * ViewHolder for status item.
 *
 * @property iconView ImageView for status icon
 * @property statusText TextView for status text
 * @property actionButton TextView for status action
 */
class StatusViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconView: ImageView = itemView.findViewById(R.id.starLottie)
    /**
     * The views are looked up once, when the holder is built. Two of them use raw resource ids, so
     * the row layout must contain TextViews with these ids, or construction fails on the non-null
     * declaration.
     */
    val statusText: TextView = itemView.findViewById(2131362979)
    val actionButton: TextView = itemView.findViewById(2131362978)

    /**
     * Binds status item data to ViewHolder.
     *
     * @param item ItemInfo with status data
     * @param onClick Action for button click
     */
    fun bind(item: ItemInfo, onClick: () -> Unit) {
        // Set icon
        iconView.setImageDrawable(item.icon)
        actionButton.setText(item.label)

        // Handle different status types
        when (item.titleRes) {
            // Each case here sets both the text and the background. A recycled holder therefore
            // never keeps values from the item it showed before.
            30 -> {
                val cleanCacheLastScanTime = TextDecoder.decodeString("")
                val cleanCacheLastScanPrefValue = cleanCacheLastScanTime.asLongPref
                // When isExpired is true, the first string is shown with background 2131230900.
                // Otherwise the second string is shown with background 2131230874.
                val isExpired = cleanCacheLastScanPrefValue.isExpired(timeoutMillis = AppUtils.getTimeoutMillis())

                if (isExpired) {
                    statusText.text = getString(2131820630)
                    actionButton.setBackgroundResource(2131230900)
                } else {
                    statusText.text = getString(2131820629)
                    actionButton.setBackgroundResource(2131230874)
                }
                // Every case ends with this call, so the locale-based button size applies
                // whichever case is taken.
                updateTextSize(actionButton)
            }

            40 -> {
                statusText.text = getString(2131821207)
                // This is the same background that the timestamp cases use when they are not
                // expired.
                actionButton.setBackgroundResource(2131230874)
                updateTextSize(actionButton)
            }

            50 -> {
                val saverCheckTime = TextDecoder.decodeString("")
                val saverCheckPrefValue = saverCheckTime.asLongPref
                // This follows the same pattern as case 30, with its own preference key and
                // strings.
                if (saverCheckPrefValue.isExpired(timeoutMillis = AppUtils.getTimeoutMillis())) {
                    statusText.text = getString(2131820965)
                    actionButton.setBackgroundResource(2131230900)
                } else {
                    statusText.text = getString(2131820964)
                    actionButton.setBackgroundResource(2131230874)
                }
                updateTextSize(actionButton)
            }

            20 -> {
                val cleanUpJunkLastScanTime = TextDecoder.decodeString("")
                val cleanUpJunkLastScanPrefValue =
                    cleanUpJunkLastScanTime.asLongPref
                val isExpired =
                    cleanUpJunkLastScanPrefValue.isExpired(timeoutMillis = AppUtils.getTimeoutMillis())

                if (isExpired) {
                    // The cleanable size is read only on the expired path.
                    val cleanableCacheSize = cleanableSize
                    // The check is strictly greater than 1024. A value of 5000 is formatted with
                    // formatFileSize and highlighted inside string 2131820872, while a value of
                    // exactly 1024 falls through to the plain string. Both paths use the same
                    // background.
                    if (cleanableCacheSize > 1024L) {
                        statusText.setHighlightedText(
                            cleanableCacheSize.formatFileSize(),
                            2131820872,
                        )
                        actionButton.setBackgroundResource(2131230900)
                    } else {
                        statusText.text = getString(2131820873)
                        actionButton.setBackgroundResource(2131230900)
                    }
                } else {
                    // A recent result shows the plain string and the other background, whatever
                    // the cleanable size is.
                    statusText.text = getString(2131820874)
                    actionButton.setBackgroundResource(2131230874)
                }
                updateTextSize(actionButton)
            }

            80 -> {
                statusText.text = getString(2131821404)
                actionButton.setBackgroundResource(2131230874)
                updateTextSize(actionButton)
            }

            70 -> {
                statusText.text = getString(2131821082)
                actionButton.setBackgroundResource(2131230874)
                updateTextSize(actionButton)
            }

            60 -> {
                statusText.text = getString(2131820836)
                actionButton.setBackgroundResource(2131230874)
                updateTextSize(actionButton)
            }

            else -> {
                // This branch catches every titleRes not listed above, including unexpected
                // values.
                val smartAlarmKeepCheckTime = TextDecoder.decodeString("")
                val smartAlarmKeepPrefValue = smartAlarmKeepCheckTime.asLongPref
                // The test is inverted compared with the other cases: a value that is not expired
                // shows the fixed string here.
                if (!smartAlarmKeepPrefValue.isExpired(timeoutMillis = AppUtils.getTimeoutMillis())) {
                    statusText.text = getString(2131821014)
                    actionButton.setBackgroundResource(2131230874)
                } else {
                    // Check days elapsed
                    val days = daysSinceInstallation
                    // A days value of zero or less skips the locale check and shows the plain
                    // string.
                    if (days > 0) {
                        // Plain text for these locales, highlighted count otherwise
                        val shouldUse2DaysString =
                            !applicationContext.isJapaneseLocale() &&
                                !applicationContext.isKoreanLocale() &&
                                !applicationContext.isTurkishLocale() &&
                                !applicationContext.isGermanLocale() &&
                                !applicationContext.isItalianLocale() &&
                                !applicationContext.isRussianLocale() &&
                                !applicationContext.isSpanishLocale() &&
                                !applicationContext.isFrenchLocale() &&
                                !applicationContext.isPortugueseLocale() &&
                                !applicationContext.isPolishLocale() &&
                                // Check system language for additional cases
                                !applicationContext.resources.configuration.let { config ->
                                    val language = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // From API 24, the first entry of the locale list is read.
                                        // Older versions use the single deprecated locale field,
                                        // and both give the primary language code.
                                        config.locales[0]
                                    } else {
                                        @Suppress("DEPRECATION")
                                        config.locale
                                    }).language
                                    language.endsWith(TextDecoder.decodeString(""))
                                }
                        if (shouldUse2DaysString) {
                            statusText.text = getString(2131821013)
                        } else {
                            statusText.setHighlightedText(
                                days.toString(),
                                2131821013,
                            )
                        }
                    } else {
                        statusText.text = getString(2131821013)
                    }
                    // All expired outcomes in this branch share background 2131230900, matching
                    // the expired state of the other timestamp cases.
                    actionButton.setBackgroundResource(2131230900)
                }
                updateTextSize(actionButton)
            }
        }

        // Set click listener
        actionButton.setSafeClickListener {
            // The listener takes no arguments, so the caller's lambda must capture whatever item
            // data it needs.
            onClick()
        }
    }

    /**
     * Only the German, French and Russian locales change the size, and each sets 4.5f converted by
     * spToPxFloat. Any other locale leaves the size the layout gave.
     */
    fun updateTextSize(view: TextView) {
        val textSize = 4.5f
        if (applicationContext.isGermanLocale()) {
            view.textSize = textSize.spToPxFloat()
        } else if (applicationContext.isFrenchLocale()) {
            view.textSize = textSize.spToPxFloat()
        } else if (applicationContext.isRussianLocale()) {
            view.textSize = textSize.spToPxFloat()
        }
    }
}
