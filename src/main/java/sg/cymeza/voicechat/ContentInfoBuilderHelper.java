/*
 * Static pass-through that sets the link URI on a platform ContentInfo.Builder.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.view.ContentInfo;

public final class ContentInfoBuilderHelper {
    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
