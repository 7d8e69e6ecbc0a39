/*
 * Shows a web page in a WebView under BaseActivity's toolbar, with the URL and an optional title
 * passed as intent extras. getContentLayout inflates the binding and stores it, and getTitleView,
 * getBackButton and bindHeader all read that binding, so they depend on it being called first.
 * bindHeader configures the WebView, then loads the URL or finishes when none was given. start()
 * builds the launching intent, and onDestroy detaches and tears down the WebView before the base
 * teardown.
 */
package com.quaravik.android.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.TextView
import app.base.BaseActivity
import app.core.TextDecoder
import app.layout.WebViewBinding

class AgreementContentActivity : BaseActivity() {
    lateinit var binding: WebViewBinding

    /**
     * This is the only place binding is set. Reading the lateinit property before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun getContentLayout(): View = WebViewBinding.inflate(layoutInflater).also { b -> binding = b }.root
    /**
     * The blank title is replaced in bindHeader when a non-empty title extra is present.
     */
    override fun getTitleText(): String = ""
    override fun getTitleView(): TextView = binding.toolbar.titleView
    override fun getBackButton(): View = binding.toolbar.iconView

    override fun bindHeader() {
        super.bindHeader()
        binding.webView.settings.apply {
            javaScriptEnabled = true
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            setGeolocationEnabled(false)
            setSupportZoom(false)
            loadWithOverviewMode = true
            builtInZoomControls = true
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
            databaseEnabled = true
            domStorageEnabled = true
            setAppCacheEnabled(true)
            pluginState = WebSettings.PluginState.ON
            javaScriptCanOpenWindowsAutomatically = true
            allowContentAccess = true
            textZoom = 100
            useWideViewPort = true
            setSupportMultipleWindows(true)
            supportMultipleWindows()
            mediaPlaybackRequiresUserGesture = true
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        // A non-null WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        intent?.let { intent ->
            val url = intent.getStringExtra(EXTRA_URL)
            // TextUtils.isEmpty is true for both null and "", so either case closes the activity
            // without loading anything.
            if (!TextUtils.isEmpty(url)) {
                url?.let { binding.webView.loadUrl(it) }
                // An empty or missing title leaves the toolbar text from getTitleText unchanged.
                intent.getStringExtra(EXTRA_TITLE)?.takeIf { it.isNotEmpty() }?.let { title -> binding.toolbar.titleView.text = title }
            } else finish()
        }
    }

    override fun onDestroy() {
        // The view is taken out of the hierarchy first. It is then stopped, cleared and destroyed
        // before super.onDestroy() runs.
        binding.webView.parent.let { it as ViewGroup }.removeView(binding.webView)
        binding.webView.apply {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }
    companion object {
        @JvmField
        val EXTRA_URL = TextDecoder.decodeString("")
        @JvmField
        val EXTRA_TITLE = TextDecoder.decodeString("")

        /**
         * A null url is stored as a null extra, which makes the opened activity finish immediately
         * in bindHeader.
         */
        fun start(context: Context, url: String?, title: String) {
            val intent = Intent(context, AgreementContentActivity::class.java).apply { putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                // Starting from a non-activity context needs a new task
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            context.startActivity(intent)
        }

    }
}
