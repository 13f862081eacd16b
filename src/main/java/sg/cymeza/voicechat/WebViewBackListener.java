package sg.cymeza.voicechat;

import sg.dalvadex.live.web.BaseWebView;

/** Run when the page removes its back handler: back presses stop going to the page. */
public final class WebViewBackListener implements Runnable {
    public final BaseWebView webView;

    public WebViewBackListener(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        Object observable = webView.getObservable("setBackHandler");
        if (observable instanceof JsonEventDispatcher) {
            JsonEventDispatcher backHandler = (JsonEventDispatcher) observable;
            backHandler.listeners.clear();
            backHandler.pendingListeners.clear();
            backHandler.paused = false;
        }
    }
}
