/*
 * Tops up a WebView pool by at most one WebView each time the message queue it is added to goes
 * idle.
 */
package sg.cymeza.voicechat;

import android.os.MessageQueue;

public final class WebViewPreloadIdleHandler implements MessageQueue.IdleHandler {
    public final WebViewPool pool;

    public WebViewPreloadIdleHandler(WebViewPool pool) {
        this.pool = pool;
    }

    @Override
    public final boolean queueIdle() {
        WebViewPool poolInstance = this.pool;
        WebViewProvider factory = poolInstance.getWebViewCreator();

        if (poolInstance.getWebViews().size() < 3) {
            poolInstance.getWebViews().push(factory.getWebView());

            Logger2.INSTANCE.log("WebViewPreLoadPool", "webKitPreload, current size: " + poolInstance.getWebViews().size());
        }
        // Returning false removes this handler after one run, so each registration adds at most
        // one WebView, and none once the pool holds 3.
        return false;
    }
}
