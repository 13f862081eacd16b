/*
 * Connects a web view and its WebDelegate to the AbstractEventSink contract. Events go to the
 * delegate builder's callback, close and back requests go to the delegate, and the activity is
 * found from the web view.
 */
package sg.cymeza.voicechat;

import android.app.Activity;
import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.web.RotyWebView;

public final class WebViewBridge extends AbstractEventSink {

    public final RotyWebView webView;

    public final WebDelegate delegate;

    public WebViewBridge(RotyWebView webView, WebDelegate webDelegate) {
        super();
        this.webView = webView;
        this.delegate = webDelegate;
    }

    @Override
    public final void onEvent(String event) {
        // Null events are dropped, and so is every event while no callback is set on the builder.
        if (event != null) {
            Function1 callback = this.delegate.builder.eventCallback;
            if (callback != null) {
                callback.invoke(event);
            }
        }
    }

    @Override
    public final void close() {
        this.delegate.notifyClose();
    }

    @Override
    public final ActivityHost getLogger() {
        // The delegate itself serves as the ActivityHost.
        return this.delegate;
    }

    @Override
    public final WebView getWebView() {
        return this.webView;
    }

    @Override
    public final void onBackRequested() {
        WebDelegate.handleBackPress(this.delegate);
    }

    @Override
    public final Activity getActivity() {
        // The activity is looked up on each call, not stored.
        return ActivityUtils.findActivity(this.webView);
    }
}
