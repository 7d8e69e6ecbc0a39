package app.ui

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.firebase.AppUtils
import com.quaravik.android.R

/** The language of the app's current configuration (first locale). */
fun Context.currentLanguage(): String = resources.configuration.locales[0].language

fun Context.isJapaneseLocale(): Boolean = currentLanguage() == "ja"
fun Context.isKoreanLocale(): Boolean = currentLanguage() == "ko"
fun Context.isTurkishLocale(): Boolean = currentLanguage() == "tr"
fun Context.isGermanLocale(): Boolean = currentLanguage() == "de"
fun Context.isItalianLocale(): Boolean = currentLanguage() == "it"
fun Context.isRussianLocale(): Boolean = currentLanguage() == "ru"
fun Context.isSpanishLocale(): Boolean = currentLanguage() == "es"
fun Context.isFrenchLocale(): Boolean = currentLanguage() == "fr"
fun Context.isPortugueseLocale(): Boolean = currentLanguage() == "pt"
fun Context.isPolishLocale(): Boolean = currentLanguage() == "pl"

/** Whole days since the app was first installed. */
val daysSinceInstallation: Int
    get() {
        val app = AppUtils.getApplication()
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).firstInstallTime
        return ((System.currentTimeMillis() - installed) / 86_400_000L).toInt()
    }

/** Shows string [formatRes] filled with [value], the value drawn in the theme colour. */
fun TextView.setHighlightedText(value: String, formatRes: Int) {
    val text = context.getString(formatRes, value)
    val spannable = SpannableString(text)
    val start = text.indexOf(value)
    if (start >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
            start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setText(spannable)
}
