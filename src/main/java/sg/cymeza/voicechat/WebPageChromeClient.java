/*
 * Drives a web page activity's loading UI from WebView progress updates. The progress bar is shown
 * on each update, and at 100 the content and close button appear and the bar is hidden.
 */
package sg.cymeza.voicechat;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import sg.bigo.threeparty.common.BaseWebPageActivity;

public final class WebPageChromeClient extends WebChromeClient {

    public final BaseWebPageActivity activity;

    public WebPageChromeClient(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        BaseWebPageActivity activity = this.activity;

        // This runs on every update, so an update below 100 after a finished load, for example 10
        // on a reload, shows the bar again.
        activity.progressBar.setVisibility(View.VISIBLE);
        if (newProgress == 100) {
            // The content and close button are never hidden again here.
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        // Only passes the title on to the base class; the title is not shown anywhere here.
        super.onReceivedTitle(webView, title);
    }
}
