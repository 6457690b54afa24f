/*
 * Shows a full-screen WebView that loads the URL passed in the "contentUrl" extra; splash ad taps
 * on web links start it.
 */
package tech.welridex.tuner.tuner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page named by the "contentUrl" extra.
 */
public class WA extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("contentUrl"));
    }
}
