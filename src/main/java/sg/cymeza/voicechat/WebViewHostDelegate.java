package sg.cymeza.voicechat;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Forwards every event-sink call to the wrapped WebDialogDelegate.
 */
public final class WebViewHostDelegate extends AbstractEventSink {
    public final WebDialogDelegate host;

    public WebViewHostDelegate(WebDialogDelegate host) {
        this.host = host;
    }

    @Override
    public final ActivityHost getActivityHost() {
        return host.host;
    }

    @Override
    public final WebView getWebView() {
        return host.webView;
    }

    @Override
    public final void onBackRequested() {
        // Back and close behave the same way. With no activity host, nothing happens.
        if (host.host != null) {
            host.host.dismiss();
        }
    }

    @Override
    public final Activity getActivity() {
        // The activity is found from the web view, not from the dialog.
        return RtlChecker.findActivity(host.webView);
    }

    @Override
    public final void close() {
        if (host.host != null) {
            host.host.dismiss();
        }
    }
}
