/*
 * Shows a web page whose address arrives in the "weburl" intent extra, inside a WebView under a
 * top bar that displays the page title. Link taps load in the same WebView, and the back key walks
 * the page history before leaving the screen.
 */
package com.norrolin.hwvideo.webactivity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.norrolin.hwvideo.R;

public class WebActivity extends AppCompatActivity {
    private QMUITopBar topBar;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Must come before the init calls, which use the bound fields.
        bindViews();
        String url = getIntent().getStringExtra("weburl");
        initTopBar();
        initWebView(url);
    }

    /**
     * JavaScript and DOM storage are enabled and the cache is bypassed, so every load fetches from
     * the network.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView(String url) {
        this.webView.loadUrl(url);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Surrounding whitespace is trimmed from the page title before it is shown.
                WebActivity.this.topBar.setTitle(title.trim());
            }
        });
        // Both overloads load the target in this WebView and return true, keeping navigation
        // inside the activity instead of handing links to another app.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebActivity.this.webView.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // request.getUrl() needs API 21, so lower levels fall back to the default
                // handling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                WebActivity.this.webView.loadUrl(String.valueOf(request.getUrl()));
                return true;
            }
        });
    }

    private void initTopBar() {
        this.topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.finish();
            }
        });
    }

    private void bindViews() {
        this.topBar = findViewById(R.id.web_tb);
        this.webView = findViewById(R.id.wv_web);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history while there is any; otherwise the default behaviour
        // closes the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK || !this.webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        this.webView.goBack();
        return true;
    }
}
