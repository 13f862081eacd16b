/*
 * Static helper that sets the media URI on a MediaDescription.Builder; setMediaUri exists from API
 * level 23.
 */
package sg.cymeza.voicechat;

import android.media.MediaDescription;
import android.net.Uri;

public final class MediaDescriptionUtils {
    public static void applyUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
