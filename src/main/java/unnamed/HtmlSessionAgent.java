package unnamed;

import android.webkit.WebView;

/**
 * Agent of an HTML ad: the ad page's WebView carries the measurement code.
 */
public class HtmlSessionAgent extends SessionAgent {

    private final ViewReference webView;

    public HtmlSessionAgent(WebView webView) {
        this.webView = new ViewReference(webView);
    }

    public WebView getWebView() {
        return (WebView) webView.get();
    }
}
