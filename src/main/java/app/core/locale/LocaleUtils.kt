package app.core.locale

import android.content.Context
import android.view.View

object LocaleUtils {
    /** True when the current language is written right to left, so bars fill from the right edge. */
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
