/*
 * Pairs a Uri with BlurParams for use as a key. Equality and hashing use both parts, while getKey
 * and matchesUri use only the uri's text.
 */
package sg.cymeza.voicechat;

import android.net.Uri;

public final class UriKeyedEntry implements UriKeyed {
    public final BlurParams owner;
    public final Uri uri;

    public UriKeyedEntry(Uri uri, BlurParams owner) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!UriKeyedEntry.class.isInstance(o)) {
            return false;
        }
        UriKeyedEntry entity = (UriKeyedEntry) o;
        if (entity.uri.equals(this.uri) && entity.owner.equals(this.owner)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        int code = this.uri == null ? 0 : this.uri.hashCode();
        // The hash is (uriHash + 31) * 31 + ownerHash, with null parts counted as 0. For example,
        // hashes 1 and 2 give 32 * 31 + 2 = 994.
        int i2 = (code + 31) * 31;
        if (this.owner != null) {
            i = this.owner.hashCode();
        }
        return i2 + i;
    }

    @Override
    public final String toString() {
        // Joins the two strings with no separator.
        return this.uri.toString() + this.owner.toString();
    }

    @Override
    public final boolean matchesUri(Uri uri2) {
        // A substring match on the string forms, so this entry matches any argument whose text is
        // contained in its own uri.
        return this.uri.toString().contains(uri2.toString());
    }

    @Override
    public final String getKey() {
        return this.uri.toString();
    }
}
