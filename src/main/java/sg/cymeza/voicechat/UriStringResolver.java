package sg.cymeza.voicechat;

import android.net.Uri;

/**
 * Maps a Uri plus three string arguments to one string.
 */
public interface UriStringResolver {
    String resolve(Uri uri, String first, String second, String third);
}
