package app.layout;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTextRowBinding {
    public final LinearLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView textView;

    public ImageTextRowBinding(LinearLayout rootView, AppCompatImageView imageView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }
}
