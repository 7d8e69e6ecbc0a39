/*
 * Continues a staggered removal animation for the clean result list. When the first item's
 * animation ends, the listener detaches itself and clears the first flag. It then either finishes
 * at once for a single item or schedules each remaining item's animation with growing delays. All
 * shared state lives in the ItemRemover.
 */
package app.clean.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;

import app.core.TextDecoder;

import com.quaravik.android.clean.view.ResultItemView;

import org.jetbrains.annotations.NotNull;

/* 类说明：首项动画结束后，只剩一项时直接回调，否则按间隔依次延迟启动其余各项的动画。*/
public final class ItemAnimationListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final CleanResultFragment.ItemRemover state;

    public ItemAnimationListener(ViewPropertyAnimator animator, CleanResultFragment.ItemRemover state) {
        this.animator = animator;
        this.state = state;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        TextDecoder.decodeString("");
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        TextDecoder.decodeString("");
        // Detaching keeps this end handler from firing again if the same ViewPropertyAnimator is
        // reused for another animation.
        this.animator.setListener(null);
        // Clears the flag at index 0, the slot matching the first item.
        this.state.flags.set(0, Boolean.valueOf(false));
        CleanResultFragment.ItemRemover remover = this.state;
        // With one item nothing else is left to animate, so the finish callback fires at once with
        // finishAfter and startSize.
        if (remover.items.size() == 1) {
            remover.callback.invoke(remover.finishAfter, remover.startSize);
        } else {
            long delay = 0L;
            int i = 1;
            int j = remover.items.size();
            // Items from index 1 on are scheduled; with a stagger of 100, item 1 starts after 0
            // ms, item 2 after 100 ms and item 3 after 200 ms.
            while (i < j) {
                // Copied into effectively final locals so each lambda captures this iteration's
                // index and view.
                int index = i;
                ResultItemView view = remover.items.get(index);
                ResultItemView resultItemView = view;
                Runnable runnable = () -> CleanResultFragment.ItemRemover.animateItem(remover, index, resultItemView);
                ViewCompat.postOnAnimationDelayed(view, runnable, delay);
                delay += remover.stagger;
                i++;
            }
        }
    }
}
