/*
 * Opens a URL in a full-screen WebView. openUrl starts the activity with the URL as an extra and
 * onCreate loads it. Back steps through page history before closing, and the WebView is destroyed
 * with the activity.
 */
package com.sylatec.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows a web page inside the app: openURL's target. */
public class SylaTecWebActivity extends Activity {
    static final String EXTRA_URL = "url";

    public static void openUrl(Context context, String url) {
        // A null context or an empty URL starts nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, SylaTecWebActivity.class).putExtra(EXTRA_URL, url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes tearing down, so it holds no
        // resources afterwards.
        webView.destroy();
        super.onDestroy();
    }
}
