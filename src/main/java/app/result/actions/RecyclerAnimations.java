/*
 * Plays an entry animation on a RecyclerView: the list fades to full opacity while each laid-out
 * row after the first rises in from below with a staggered delay.
 */
package app.result.actions;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAnimations {
    public static final void animateItems(RecyclerView recyclerView) {
        if (recyclerView.isAttachedToWindow()) {
            recyclerView.animate().alpha(1.0F).setDuration(110L).start();
            // One interpolator instance is shared by all row animations.
            DecelerateInterpolator interpolator = new DecelerateInterpolator((float)1.4);
            int childCount = recyclerView.getChildCount();

            // Every child but the first slides up and fades in, one after another
            for(int i = 0; i < childCount; ++i) {
                if (i > 0) {
                    View childAt = recyclerView.getChildAt(i);
                    // Starts 70 dp below the final spot; on a density of 2.0 that is 140 px.
                    childAt.setTranslationY((float)childAt.getResources().getDisplayMetrics().density * (float)70);
                    childAt.setAlpha((float)0.0);
                    // Row i starts after 150*i ms and runs 300 ms, so row 3 moves from 450 to 750
                    // ms.
                    childAt.animate().translationY((float)0.0).alpha((float)1.0).setInterpolator(interpolator).setStartDelay((long)(150 * i)).setDuration(300L).start();
                }
            }

        }
    }
}
