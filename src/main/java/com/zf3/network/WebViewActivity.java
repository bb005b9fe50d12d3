/*
 * Shows a full-screen, title-less WebView that loads the page named by the url intent extra with
 * JavaScript enabled, handing the embedJs extra to a JsInjectingWebViewClient; the activity
 * finishes itself whenever it is paused.
 */
package com.zf3.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import unnamed.JsInjectingWebViewClient;

public class WebViewActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String embedJs = intent.getStringExtra("embedJs");
        // requestFeature must run before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new JsInjectingWebViewClient(embedJs, (byte) 2));
        setContentView(webView);
    }

    @Override
    public final void onPause() {
        super.onPause();
        finish();
    }
}
