/*
 * Forwards the end of an Animator to the listener of its StaggerAnimator owner, after the
 * adapter's own onAnimationEnd has run.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.core.TextDecoder;

import org.jetbrains.annotations.NotNull;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final StaggerAnimator owner;
    public AnimatorEndListener(final StaggerAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(@NotNull final Animator animator) {

        TextDecoder.decodeString("");
        super.onAnimationEnd(animator);
        // owner.listener is read when the animation ends, not at construction, so a listener
        // replaced later is the one that gets the call.
        this.owner.listener.onAnimationEnd();
    }
}
