package sg.cymeza.voicechat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import sg.cymeza.voicechat.common.materialprogressbar.MaterialProgressBar;
import sg.dalvadex.live.web.WebProcessActivity;
import sg.dalvadex.live.widget.bar.CommonBar;

/** Chrome client of the web page activity: page progress, page title and file choosing. */
public final class WebChromeHandler extends VoiceBase {
    public final WebProcessActivity activity;

    public WebChromeHandler(WebProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        MaterialProgressBar progressBar = activity.loadingProgressBar;
        if (progressBar == null) {
            return;
        }
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!activity.titleFromWeb || TextUtils.isEmpty(title) || activity.isFinishingOrDestroyed()) {
            return;
        }
        CommonBar commonBar = activity.getCommonBar();
        if (commonBar != null) {
            commonBar.setTitle(title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            WebChromeClient.FileChooserParams fileChooserParams) {
        FileChooserHandler handler = activity.resultHandler;
        if (handler == null || activity.isFinishingOrDestroyed()) {
            filePathCallback.onReceiveValue(null);
            return true;
        }
        handler.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }
}
