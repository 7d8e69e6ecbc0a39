package app.layout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

public final class SwitchRowBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;
    public final SwitchCompat switchView;
    public final TextView textView;

    public SwitchRowBinding(LinearLayout rootView, ImageView imageView, SwitchCompat switchView, TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.switchView = switchView;
        this.textView = textView;
    }
}
