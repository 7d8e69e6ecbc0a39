package app.main.core.util

import android.content.Context
import android.widget.TextView
import app.ui.currentLanguage
import app.ui.setHighlightedText

/** Text-size groups of the home cards by language, and the highlighted count text (see app.ui). */
object FlagsConfig {
    /** Languages with long words: the caption is set a little smaller. */
    fun isMediumTextLanguage(context: Context): Boolean = context.currentLanguage() in setOf("de", "fr", "es", "it", "pt")

    /** Languages with compact scripts: the caption can be larger. */
    fun isLargeTextLanguage(context: Context): Boolean = context.currentLanguage() in setOf("ja", "ko", "zh")

    /** Languages with the longest captions. */
    fun isSmallTextLanguage(context: Context): Boolean = context.currentLanguage() in setOf("ru", "pl", "uk")

    fun isCondensedTextLanguage(context: Context): Boolean = context.currentLanguage() == "tr"

    fun isNarrowTextLanguage(context: Context): Boolean = context.currentLanguage() in setOf("vi", "id")

    fun setHighlightedText(view: TextView, value: String, formatRes: Int) = view.setHighlightedText(value, formatRes)
}
