package app.layout;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding {
    public final ConstraintLayout rootView;
    public final ToolbarLayoutBinding toolbar;
    public final WebView webView;

    public WebViewBinding(ConstraintLayout rootView, ToolbarLayoutBinding toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }
}
