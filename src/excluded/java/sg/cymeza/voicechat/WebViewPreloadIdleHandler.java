package sg.cymeza.voicechat;

import android.os.MessageQueue;

/**
 * Adds one pooled WebView per idle pass, up to three.
 */
public final class WebViewPreloadIdleHandler implements MessageQueue.IdleHandler {
    public final WebViewPool pool;

    public WebViewPreloadIdleHandler(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public final boolean queueIdle() {
        WebViewPool poolInstance = this.pool;
        WebViewProvider factory = poolInstance.webViewCreator;

        if (poolInstance.webViews.size() < 3) {
            poolInstance.webViews.push(factory.getWebView());

            Logger2.INSTANCE.log("WebViewPreLoadPool", "webKitPreload, current size: " + poolInstance.webViews.size());
        }
        // Returning false removes this handler after one run, so each registration adds at most
        // one WebView.
        return false;
    }
}
