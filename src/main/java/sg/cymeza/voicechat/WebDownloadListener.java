/*
 * WebView download handler that does not download anything itself; it opens the URL through an
 * ACTION_VIEW intent from the hosting web page activity, unless that activity has downloads
 * blocked.
 */
package sg.cymeza.voicechat;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import sg.bigo.threeparty.common.BaseWebPageActivity;

public final class WebDownloadListener implements DownloadListener {
    public final BaseWebPageActivity activity;

    public WebDownloadListener(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // While blockDownload is set, download requests are dropped.
        if (this.activity.blockDownload) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A failure to start the activity, for example when no app handles the URI, is swallowed,
        // and the page stays as it is.
        try {
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
