/*
 * Shows the page given in the "url" extra in a WebView with JavaScript, DOM storage, app cache and
 * zoom turned on. The page title becomes the activity title. The progress bar appears when a page
 * starts, follows load progress and hides when the page finishes. http and https links load inside
 * the same WebView, and back walks its history before leaving. A banner slot is requested in
 * onCreate, shown on resume and released on destroy.
 */
package com.chat.messenegr.plus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.adsdk.BaseActivity;
import com.adsdk.ads.service.AdCacheService;

import java.io.File;

public class NetActiivty extends BaseActivity {

    private ProgressBar progressBar;
    private WebView webView;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net);
        AdCacheService.loadAd(30);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // AppNetActivity sets this extra from its urls array.
        String url = intent.getStringExtra("url");
        // Must run before loadUrl, because it assigns webView and installs the clients that drive
        // the title and progress bar.
        initViews();
        webView.loadUrl(url);
    }

    private void initViews() {
        adContainer = findViewById(R.id.container);
        progressBar = findViewById(R.id.progress);
        progressBar.setBackgroundColor(Color.WHITE);
        webView = findViewById(R.id.webview);
        configureWebView(webView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void configureWebView(WebView webView) {
        final WebSettings webSettings = webView.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            // The app cache needs a path, so it is only turned on when the cache directory is
            // available.
            final File cacheDir = getCacheDir();
            if (cacheDir != null) {
                webSettings.setAppCachePath(cacheDir.getAbsolutePath());
                webSettings.setAppCacheEnabled(true);
            }
            webSettings.setDomStorageEnabled(true);
            // Pinch zoom stays available through the built-in zoom, while the on-screen buttons
            // are hidden.
            webSettings.setDisplayZoomControls(false);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
            webSettings.setAllowContentAccess(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // newProgress runs from 0 to 100, which matches the ProgressBar's default maximum.
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                // Empty URLs and schemes other than http or https, such as tel:, get the default
                // handling; web links are loaded here so that navigation stays in this WebView.
                if (!TextUtils.isEmpty(url)) {
                    boolean httpProtocol = url.startsWith("http:") || url.startsWith("https:");
                    if (httpProtocol) {
                        view.loadUrl(url);
                        // Returning true tells the WebView that this call handled the load.
                        ret = true;
                    } else {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; the activity closes only when there is no page to
        // go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdCacheService.showAd(30, adContainer);
    }

    @Override
    protected void onDestroy() {
        AdCacheService.destroyAd(30);
        super.onDestroy();
    }
}
