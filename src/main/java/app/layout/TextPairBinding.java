package app.layout;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextPairBinding {
    public final AppCompatTextView rootView;
    public final AppCompatTextView textView;

    public TextPairBinding(AppCompatTextView rootView, AppCompatTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }
}
