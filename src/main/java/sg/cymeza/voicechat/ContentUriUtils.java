/*
 * Small URI helpers: a null-tolerant scheme read, an http/https test and a prefix test for
 * MediaStore image URIs.
 */
package sg.cymeza.voicechat;

import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

public final class ContentUriUtils {
    public static final Uri DISPLAY_PHOTO_URI = Uri.withAppendedPath(
            ContactsContract.AUTHORITY_URI, "display_photo");

    public static String getScheme(Uri uri) {
        // Null input gives null, so isHttpUri returns false for null rather than throwing.
        return uri == null ? null : uri.getScheme();
    }

    public static boolean isHttpUri(Uri uri) {
        String scheme = getScheme(uri);
        return "https".equals(scheme) || "http".equals(scheme);
    }

    public static boolean isMediaStoreUri(Uri contentUri) {
        String uriString = contentUri.toString();
        if (uriString.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())
                || uriString.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString())) {
            return true;
        } else {
            return false;
        }
    }
}
