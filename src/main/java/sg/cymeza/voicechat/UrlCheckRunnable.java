/*
 * Reads the WebView's current URL when run, not at construction, and hands it with the stored
 * listener to the static GetTokenJsMethod.requestToken. WebView methods belong on the thread that
 * owns the view, so run should be invoked there.
 */
package sg.cymeza.voicechat;

import android.webkit.WebView;

public final class UrlCheckRunnable implements Runnable {
    public final GetTokenJsMethod checker;
    public final WebView webView;
    public final JsonResultListener listener;

    public UrlCheckRunnable(GetTokenJsMethod checker, WebView webView, JsBridgeResponder jsBridgeResponder) {
        this.checker = checker;
        this.webView = webView;
        this.listener = jsBridgeResponder;
    }

    @Override
    public final void run() {
        this.checker.getClass();
        String url = this.webView.getUrl();
        GetTokenJsMethod.requestToken(url, this.listener);
    }
}
