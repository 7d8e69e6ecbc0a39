/*
 * Sets up a base screen whose onCreate runs a fixed sequence: a check through AppUtils, an
 * optional early finish, status bar colouring, system UI flags on newer platforms, inflating the
 * content view, and then header binding. Subclasses must supply the content view and may supply a
 * back button, a title view and title text through the abstract getters. bindHeader wires up
 * whichever of these are non-null, so a subclass can leave any of them out by returning null.
 */
package app.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.core.TextDecoder;
import app.analytics.firebase.AppUtils;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseActivity extends AppCompatActivity {
    public BaseActivity() {
        new LinkedHashMap<>();
    }

    @Nullable
    public abstract View getBackButton();

    @NotNull
    public abstract View getContentLayout();

    @Nullable
    public abstract String getTitleText();

    @Nullable
    public abstract TextView getTitleView();

    /**
     * Checked in onCreate before any view setup; returning true finishes the activity without
     * setting content or binding the header.
     */
    public boolean shouldFinish() {
        return false;
    }

    /**
     * Colour handed to applyStatusBarColor in onCreate, resolved from a fixed colour resource id
     * against this activity's context.
     */
    public int getThemeColor() {
        return ContextCompat.getColor(this, 2131100505);
    }

    /**
     * Runs after setContentView, so the getters can return views that live inside the inflated
     * content; a null back button or title view is skipped and that part stays unbound.
     */
    public void bindHeader() {
        View backButton = getBackButton();
        if (backButton != null) {
            backButton.setOnClickListener(v -> finishOnClick(this, v));
        }

        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
    }

    /**
     * Static so the lambda in bindHeader passes the activity explicitly; a back click simply
     * finishes it.
     */
    public static final void finishOnClick(BaseActivity activity, View v) {
        TextDecoder.decodeString("");
        activity.finish();
    }

    public void applyStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.checkSplashActivity(this);
        if (shouldFinish()) {
            finish();
        } else {
            applyStatusBarColor(getThemeColor());
            // The visibility flags are applied only on API 23 and above; older devices keep the
            // default decor behaviour.
            if (Build.VERSION.SDK_INT >= 23) {
                View decor = getWindow().getDecorView();
                TextDecoder.decodeString("");
                decor.setSystemUiVisibility(9216);
            }

            // Content is set before bindHeader so the header views it looks up already exist.
            setContentView(getContentLayout());
            bindHeader();
        }
    }
}
