package com.applovin.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/* Stand-in for AppLovin's web page activity (an ad service's SDK that can't be had): shows a
   WebView; loadUrl opens a page, and the page reports an event by navigating to "event:<name>",
   which goes to the listener instead of being loaded. */
public class AppLovinWebViewActivity extends Activity {

    public interface EventListener {
        void onReceivedEvent(String event);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
    }

    public void loadUrl(String url, final EventListener listener) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                Uri uri = Uri.parse(target);
                if ("event".equals(uri.getScheme())) {
                    listener.onReceivedEvent(uri.getSchemeSpecificPart());
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }
}
