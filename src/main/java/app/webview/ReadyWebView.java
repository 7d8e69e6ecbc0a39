package app.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import app.ad.core.AdManager;
import app.ad.base.AdBase.AdEventsImpl;
import r.f.b.a.util.CommonUtils;

@SuppressLint("LongLogTag")
public final class ReadyWebView extends WebView {

    public Context context;
    /**
     * Set by whichever comes first: a main-frame HTTP error, a main-frame error or page finished.
     * Nothing in this class clears it, so later loads in the same view report nothing.
     */
    public boolean loadReported;
    /**
     * Stays null until setPlacement runs, so it must be set before loading for reports to carry a
     * placement.
     */
    public String placement;

    public ReadyWebView(Context context) {
        super(context);
        this.context = context;
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        // The final value is false, set near the end of the constructor.
        settings.setSupportMultipleWindows(true);
        boolean connected;
        try {
            ConnectivityManager cm = (ConnectivityManager) this.context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // Any non-null NetworkInfo counts as connected, since isConnected is not checked; any
            // throwable, such as a missing service, counts as offline.
            connected = netInfo != null;
        } catch (Throwable e) {
            connected = false;
        }
        if (connected) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // When offline, cached copies are used even if stale, and the network is tried only on
            // a cache miss.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        File cacheDirTemp = this.context.getCacheDir();
        String cacheDir = null;
        if (cacheDirTemp != null) {
            cacheDir = cacheDirTemp.getAbsolutePath();
        }
        // DOM storage, database and app cache are enabled only when the cache directory has a
        // path.
        if (cacheDir != null) {
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setAppCachePath(cacheDir);
        }
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The clients are attached last, after every setting is in place.
        setWebChromeClient(new WebChromeHandler());
        setWebViewClient(new PageEventClient());
    }

    /**
     * Inner (non-static) so it can read placement and set loadReported on the enclosing view.
     */
    public final class PageEventClient extends WebViewClient {

        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request,
                                              WebResourceResponse error) {
            super.onReceivedHttpError(view, request, error);
            // Subresource failures are ignored; only the main frame's status is reported as text,
            // so 404 becomes "404". currentAd must be non-null and its events an AdEventsImpl, or
            // the cast fails.
            if (!loadReported && request.isForMainFrame()) {
                loadReported = true;
                ((AdEventsImpl) AdManager.currentAd.events).onLoadFailed(placement, error.getStatusCode() + "");
            }
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // WebResourceError codes are WebViewClient ERROR_ constants, for example
            // ERROR_HOST_LOOKUP, reported as "-2".
            if (!loadReported && request.isForMainFrame()) {
                loadReported = true;
                ((AdEventsImpl) AdManager.currentAd.events).onLoadFailed(placement, error.getErrorCode() + "");
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Because an earlier error callback already set loadReported, a failed page that later
            // finishes does not also report onLoaded.
            if (!loadReported) {
                loadReported = true;
                ((AdEventsImpl) AdManager.currentAd.events).onLoaded(placement);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("market://")) {
                CommonUtils.openUri(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Static, so it has no access to the view's placement or report flag.
     */
    public static class WebChromeHandler extends WebChromeClient {

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Refuses geolocation (allow false) and does not keep the choice (retain false), so
            // the origin is asked again next time.
            callback.invoke(origin, false, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            // Hands back the same view, so a new-window request loads here; returning true tells
            // WebView that a window was supplied.
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }
    }

    public final void setPlacement(String placement) {
        this.placement = placement;
    }
}
