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

    /**
     * Progress runs from 0 to 100. The loading view is shown again on every update and hidden only
     * at 100.
     */
    @Override
    public final void onProgressChanged(WebView view, int i) {
        BaseWebPageActivity activity = this.activity;

        activity.loadingView.setVisibility(View.VISIBLE);
        if (i == 100) {
            // The ready views are never hidden again here.
            activity.primaryReadyView.setVisibility(View.VISIBLE);
            activity.secondaryReadyView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
    }
}
