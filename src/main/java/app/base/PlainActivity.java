/*
 * Returns null for all three of BaseActivity's header getters, so a subclass only has to supply
 * the content layout and bindHeader leaves the header alone.
 */
package app.base;

import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.Nullable;

public abstract class PlainActivity extends BaseActivity {
    public PlainActivity() {
        new LinkedHashMap<>();
    }

    @Override
    @Nullable
    public View getBackButton() {
        return null;
    }

    @Override
    @Nullable
    public String getTitleText() {
        return null;
    }

    @Override
    @Nullable
    public TextView getTitleView() {
        return null;
    }
}
