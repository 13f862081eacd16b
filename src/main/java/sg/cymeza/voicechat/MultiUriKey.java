package sg.cymeza.voicechat;

import android.net.Uri;

import java.util.List;

/** A cache key made of several keys: it matches a uri when any of its keys does. */
public final class MultiUriKey implements UriKeyed {
    public final List<UriKeyed> keys;

    public MultiUriKey(List<UriKeyed> keys) {
        this.keys = keys;
    }

    @Override
    public String getKey() {
        return keys.get(0).getKey();
    }

    @Override
    public boolean matchesUri(Uri uri) {
        for (UriKeyed key : keys) {
            if (key.matchesUri(uri)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return o instanceof MultiUriKey && keys.equals(((MultiUriKey) o).keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "MultiUriKey:" + keys;
    }
}
