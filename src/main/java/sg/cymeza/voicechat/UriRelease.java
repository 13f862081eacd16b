package sg.cymeza.voicechat;

import android.net.Uri;

import com.facebook.common.internal.Predicate;

/** Matches the image cache keys of one uri, to release that uri's cached images. */
public final class UriRelease implements Predicate<UriKeyed> {
    public final Uri uri;

    public UriRelease(Uri uri) {
        this.uri = uri;
    }

    @Override
    public boolean apply(UriKeyed key) {
        return key != null && key.matchesUri(uri);
    }
}
