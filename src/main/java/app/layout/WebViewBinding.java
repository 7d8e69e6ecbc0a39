/*
 * Binds the web_view layout: a ConstraintLayout holding an included toolbar layout and a WebView.
 * bind finds the include by included_title_web and wraps it in its own ToolbarLayoutBinding, so
 * the toolbar's children are reached through that nested binding rather than through fields here.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.ResourceIds;
import com.quaravik.android.R;

public final class WebViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A nested binding for the included view, not a view itself.
     */
    public final ToolbarLayoutBinding toolbar;
    public final WebView webView;

    /**
     * Alias of rootView, returned by getRoot.
     */
    public final ConstraintLayout root;

    public WebViewBinding(ConstraintLayout rootView, ToolbarLayoutBinding toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
        this.root = rootView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static WebViewBinding bind(View rootView) {
        // The include is looked up before the WebView, and its view is passed straight to
        // ToolbarLayoutBinding.bind.
        return new WebViewBinding((ConstraintLayout) rootView,
                ToolbarLayoutBinding.bind(BindingViews.find(rootView, ResourceIds.included_title_web)),
                BindingViews.find(rootView, ResourceIds.web_view));
    }
}
