package sg.cymeza.voicechat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an IM link card's web page: in an outside browser when externalWeb is set, otherwise in
 * the app's web screen with the card's title, top-bar and title-from-page choices. opt (query
 * options such as "seqid=..&token=..") is appended to the url when given.
 */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Activity activity, String title, String url, String opt,
            boolean hasTopBar, boolean followWebTitle, boolean externalWeb) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = url;
        if (!TextUtils.isEmpty(opt)) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + opt;
        }
        if (externalWeb) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LogFacade.warn("WebPageLauncher", "no browser for " + fullUrl, e);
            }
            return;
        }
        RotyPostcard route = EncoderUtils.createWebProcessRoute();
        route.putStringExtra("url", fullUrl);
        route.putStringExtra("title", title);
        route.putBooleanExtra("need_top_bar", hasTopBar);
        route.putBooleanExtra("extra_title_from_web", followWebTitle);
        route.navigate();
    }
}
