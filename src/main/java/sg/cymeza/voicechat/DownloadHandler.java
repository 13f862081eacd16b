package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import sg.dalvadex.live.web.WebProcessActivity;

/** Hands a page's download links to another app unless the page blocks downloads. */
public final class DownloadHandler implements DownloadListener {
    public final WebProcessActivity activity;

    public DownloadHandler(WebProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (activity.blockDownload) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            LogFacade.error("WebPageActivity", "no app handles download url=" + url, e);
        }
    }
}
