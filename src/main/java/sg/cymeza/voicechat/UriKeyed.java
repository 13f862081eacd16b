/*
 * Objects with a string key that can test whether a Uri matches.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public interface UriKeyed {
    @Override
    boolean equals(Object obj);

    String getKey();

    @Override
    int hashCode();

    boolean matchesUri(Uri uri);
}
