/*
 * A view that measures itself from fixed raw values and reports VISIBLE to every caller of
 * getVisibility, regardless of any value set.
 */
package app.view.fixed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.core.TextDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FixedSizeView extends View {
    Map<Integer, View> viewCache = new LinkedHashMap<>();

    public FixedSizeView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, null);
        TextDecoder.decodeString("");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and passes fixed raw values instead
        super.onMeasure(200, 200);
    }

    @Override
    public int getVisibility() {
        return View.VISIBLE;
    }
}
