/*
 * Callbacks for a WebView loading overlay: layout binding setup, shown and dismissed events with a
 * reason, and page progress.
 */
package sg.dalvadex.live.web.common.loading;

import android.webkit.WebView;

import sg.cymeza.voicechat.WebPageLayoutBinding;

public interface LoadingListener {
    void addHandler(WebPageLayoutBinding binding);

    void onLoadingDismissed(WebLoadingViewWrapper.LoadingDismissReason reason);

    void onLoadingShown();

    void onProgressChanged(WebView webView, int progress);

}
