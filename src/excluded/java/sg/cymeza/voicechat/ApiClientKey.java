/*
 * Serves as a value key made of a client, a callback and a client id. equals compares the three
 * fields pairwise through ObjectUtils.equal, and hashCode returns a hash fixed at construction.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class ApiClientKey<O extends com.google.android.gms.common.api.z.x> {
    public final com.google.android.gms.common.api.z client;
    public final com.google.android.gms.common.api.z.x callback;
    public final String clientId;
    public final int hash;

    public ApiClientKey(com.google.android.gms.common.api.z client, com.google.android.gms.common.api.z.x callback, String clientId) {
        this.client = client;
        this.callback = callback;
        this.clientId = clientId;
        // The hash is computed once because all three fields are final. Arrays.hashCode accepts
        // null elements, so a null field still hashes.
        this.hash = Arrays.hashCode(new Object[] { client, callback, clientId });
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        // The check uses the raw type, so keys with different type arguments are equal when their
        // fields match.
        if (!(other instanceof ApiClientKey)) {
            return false;
        }
        ApiClientKey that = (ApiClientKey) other;
        return ObjectUtils.equal(this.client, that.client)
            && ObjectUtils.equal(this.callback, that.callback)
            && ObjectUtils.equal(this.clientId, that.clientId);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
