/*
 * Animator listener that runs a stored Function0 each time an animation ends; start, cancel and
 * repeat events leave the callback alone.
 */
package app.clean.ui;

import android.animation.Animator;

import app.core.TextDecoder;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/* 类说明：动画结束时调用回调。*/
public final class Function0AnimatorListener implements Animator.AnimatorListener {
    public final Function0 callback;

    public Function0AnimatorListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
        TextDecoder.decodeString("");
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        TextDecoder.decodeString("");
        // Android calls onAnimationEnd after onAnimationCancel too, so the callback also runs for
        // cancelled animations.
        this.callback.invoke();
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        TextDecoder.decodeString("");
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
        TextDecoder.decodeString("");
    }
}
