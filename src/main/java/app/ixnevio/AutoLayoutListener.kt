/*
 * Runs once after the view's first global layout: it unregisters itself, maps the saved interval
 * in hours (24, 48, 72 or 168) to a slider index from 0 to 3, resets any other stored value to 24,
 * and then applies the index to the fragment.
 */
package app.ixnevio

import android.view.View
import android.view.ViewTreeObserver
import app.base.Prefs
import app.core.TextDecoder

class AutoLayoutListener(
    private val view: View,
    private val fragment: IxneVioFragment2
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // 初始化滑块位置（此时布局已完成）
        val savedInterval = Prefs.getInt(TextDecoder.decodeString(""), 24)
        val initialIndex = when (savedInterval) {
            24 -> 0
            48 -> 1
            72 -> 2
            168 -> 3
            else -> {
                Prefs.putInt(TextDecoder.decodeString(""), 24)
                0
            }
        }

        fragment.intervalIndex = initialIndex
        fragment.updateIntervalSelection(fragment.intervalIndex)
    }
}
