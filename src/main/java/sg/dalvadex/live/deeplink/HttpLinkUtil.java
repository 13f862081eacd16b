/*
 * Tells whether a Uri uses the http or https scheme, returning false for null.
 */
package sg.dalvadex.live.deeplink;

import android.net.Uri;

public final class HttpLinkUtil {

    public static boolean isHttpUri(Uri uri) {
        if (uri == null) return false;
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, so a scheme written as "HTTP" is not matched.
        return "http".equals(scheme) || "https".equals(scheme);
    }

    public interface OnGetDeeplinkListener {
    }
}
