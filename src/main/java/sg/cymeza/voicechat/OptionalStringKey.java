/*
 * Api.ApiOptions value whose key is always null, shared through DEFAULT.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class OptionalStringKey implements com.google.android.gms.common.api.Api.ApiOptions {
    public static final OptionalStringKey DEFAULT = new OptionalStringKey();
    public final String key = null;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof OptionalStringKey)) {
            return false;
        }
        return ObjectUtil.equal(key, ((OptionalStringKey) obj).key);
    }

    /**
     * Because every key is null, any two instances are equal, and the hash is always
     * Arrays.hashCode of one null element, which is 31.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{key});
    }
}
