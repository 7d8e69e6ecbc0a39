/*
 * A view whose height is forced to a status-bar-sized dimension: a resource found by name lookup
 * when present, otherwise the app's own fallback dimension. The parent-supplied width spec is
 * passed through unchanged.
 */
package com.quaravik.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.TextDecoder;

public class StatusBarGapView extends View {
    public StatusBarGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Context context = getContext();
        // Fallback height from the app's own dimension resource
        int size = context.getResources().getDimensionPixelSize(
                2131166661);
        int resourceId = context.getResources().getIdentifier(
                TextDecoder.decodeString(""), TextDecoder.decodeString(""), TextDecoder.decodeString(""));
        // getIdentifier returns 0 when no resource matches, so the fallback size is kept in that
        // case.
        if (resourceId > 0) {
            size = context.getResources().getDimensionPixelSize(resourceId);
        }
        // An EXACTLY spec fixes the height at the chosen size whatever the parent offered.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
