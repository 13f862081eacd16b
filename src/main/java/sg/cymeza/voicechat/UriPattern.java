/*
 * UriKeyed value keyed by a pattern string. Equality, hash and text all come from that string
 * alone.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class UriPattern implements UriKeyed {
    public final String pattern;

    public UriPattern(String pattern) {
        // A null pattern throws NullPointerException here.
        pattern.getClass();
        this.pattern = pattern;
    }

    @Override
    public final boolean matchesUri(Uri uri) {
        return this.pattern.contains(uri.toString());
    }

    @Override
    public final String getKey() {
        return this.pattern;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UriPattern) {
            return this.pattern.equals(((UriPattern) obj).pattern);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.pattern.hashCode();
    }

    @Override
    public final String toString() {
        return this.pattern;
    }
}
