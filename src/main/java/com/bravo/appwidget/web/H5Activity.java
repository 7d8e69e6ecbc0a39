package com.bravo.appwidget.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import app.ad.core.IdRes;
import app.ad.core.LayoutRes;
import app.core.TextDecoder;
import app.webview.ReadyWebView;

/** The promo-link ad's H5 page: loads the link {@code r.f.b.a.util.H5Launcher.startH5} passes in a web view. */
public class H5Activity extends Activity {
    public ReadyWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_h5);
        // the extra keys H5Launcher puts the link and the ad id under (hidden there too)
        String url = getIntent().getStringExtra(TextDecoder.decodeString(""));
        String id = getIntent().getStringExtra(TextDecoder.decodeString(""));
        webView = new ReadyWebView(this);
        webView.setPlacement(id);
        ((ViewGroup) findViewById(IdRes.web)).addView(webView, new ViewGroup.LayoutParams(-1, -1));
        webView.loadUrl(url);
    }
}
