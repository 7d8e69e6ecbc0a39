/*
 * A FrameLayout inflatable from XML whose touch-dispatch override hands every event unchanged to
 * the standard FrameLayout handling.
 */
package com.evvito.adopenui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class AdLayoutContainer(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }
}
