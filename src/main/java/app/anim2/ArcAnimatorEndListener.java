/*
 * Runs a Kotlin callback when an animation on an ArcLoadingView ends, but only if AppUtils reports
 * the activity found from that view as alive, so the callback is skipped once that screen is gone.
 * The animator argument is not used, so a null one is accepted.
 */
package app.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.analytics.firebase.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ArcAnimatorEndListener extends AnimatorListenerAdapter{
    @NotNull
    public final ArcLoadingView view;
    @NotNull
    public final Function0<Unit> callback;

    public ArcAnimatorEndListener(@NotNull final ArcLoadingView view, @NotNull final Function0<Unit> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(@Nullable final Animator animator) {
        if (AppUtils.isActivityAlive(AppUtils.findActivityOf((View)this.view))) {
            this.callback.invoke();
        }
    }
}
