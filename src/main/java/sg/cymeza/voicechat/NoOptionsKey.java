/*
 * API options object with no settings: every instance equals every other, and hashCode returns one
 * constant, the hash of a single-null array, to match.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import java.util.Arrays;

public final class NoOptionsKey implements com.google.android.gms.common.api.Api.ApiOptions {
    
    static {
        new Bundle();
    }
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NoOptionsKey)) {
            return false;
        }
        ((NoOptionsKey) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null});
    }
}
