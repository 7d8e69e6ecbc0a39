/*
 * Runs a star-rating dialog over an activity and routes its events to two callbacks supplied by
 * the caller. show() inflates the layout, builds a new Dialog, wires the rating bar, back key and
 * action button, and stores the dialog so dismissDialog() can close it later. handleBackKey and
 * onRatingChanged are static and take the controller as an argument, so listener objects can call
 * them.
 */
package app.result.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import app.core.TextDecoder.StringDecoder;
import app.layout.DialogBinding;
import app.util.text.StringUtils;
import app.analytics.firebase.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DialogController {

    @NotNull public final AppCompatActivity activity;
    @NotNull public final Function0<Unit> onBack;
    @NotNull public final Function1<Float, Unit> onRating;
    /**
     * Null until show() runs, then replaced by each later call.
     */
    @Nullable public Dialog dialog;

    public DialogController(
            @NotNull AppCompatActivity activity,
            @NotNull Function0<Unit> onBack,
            @NotNull Function1<? super Float, Unit> onRating
    ) {
        StringUtils.decodeThreeDiscard("AFUVWkENRUg=", "DlgiUlkHVF0=", "DlguWA==");
        this.activity = activity;
        this.onBack = onBack;
        // The wildcard callback is narrowed with an unchecked cast; it still accepts every Float
        // it is given.
        this.onRating = (Function1<Float, Unit>) onRating;
    }

    public static final boolean handleBackKey(
            DialogController dialogController, DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        StringDecoder.decodeString("FV4IQBNU");
        // Key code 4 is the back key, action 0 is a key press
        if (i == 4 && keyEvent.getAction() == 0) {
            dialogController.onBack.invoke();
        }

        // Returning false leaves the key unconsumed, so the dialog's default back handling still
        // runs after onBack.
        return false;
    }

    public static final void onRatingChanged(DialogBinding binding,
                                             DialogController dialogController,
                                             RatingBar ratingBarTemp,
                                             float rating,
                                             boolean fromUser) {
        StringDecoder.decodeString("RVQIXVMNX1Y=");
        StringDecoder.decodeString("FV4IQBNU");
        // Only an exact 0.0 counts as no rating; any other value, such as 0.5, enables the button
        // and switches its background.
        if (0.0F == rating) {
            binding.actionButton.setEnabled(false);
            binding.actionButton.setBackground(ResourcesCompat.getDrawable(dialogController.activity.getResources(), 2131230895, null));
        } else {
            binding.actionButton.setEnabled(true);
            binding.actionButton.setBackground(ResourcesCompat.getDrawable(dialogController.activity.getResources(), 2131230878, null));
        }
    }

    /**
     * Shows the rating dialog: the action button stays disabled until a star is set; it hands the
     * rating to onRating, and the back key calls onBack.
     */
    public final void show() {
        final DialogBinding binding = DialogBinding.inflate(this.activity.getLayoutInflater());
        Dialog d = new Dialog(this.activity);
        d.setContentView(binding.getRoot());
        // Outside touches are ignored, but the back key still reaches the key listener.
        d.setCanceledOnTouchOutside(false);
        d.setOnKeyListener(new DialogKeyListener(this));
        binding.ratingBar.setOnRatingBarChangeListener(
                (bar, rating, fromUser) -> onRatingChanged(binding, this, bar, rating, fromUser));
        // Applied once by hand so the button starts in the matching state before the user touches
        // the bar.
        onRatingChanged(binding, this, binding.ratingBar, binding.ratingBar.getRating(), false);
        final RatingClickAction click = new RatingClickAction(this, binding);
        binding.actionButton.setOnClickListener(click::invoke);
        this.dialog = d;
        AppUtils.INSTANCE.showDialogSafely(d);
    }

    public final void dismissDialog() {
        Dialog d = this.dialog;
        // Closes only a dialog that has a window while the activity is not finishing; otherwise
        // the call does nothing.
        if (d != null && d.getWindow() != null && !this.activity.isFinishing()) {
            Dialog currentDialog = this.dialog;
            if (currentDialog != null) {
                AppUtils.dismissDialogSafely(currentDialog);
            }
        }
    }
}
