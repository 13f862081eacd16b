/*
 * Play services API options with no settings. All instances compare equal and share one constant
 * hash code, which keeps equals and hashCode consistent. INSTANCE is the shared instance.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

public final class NoOptions2 implements com.google.android.gms.common.api.Api.ApiOptions {

    public static final NoOptions2 INSTANCE = new NoOptions2();

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }

        if (!(object instanceof NoOptions2)) {
            return false;
        }

        // Every compared pair is null and null, so any two NoOptions2 objects are equal.
        return ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null) && ObjectUtil.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{false, false, (Object) null, false, false, (Object) null, (Object) null, (String) null, (Boolean) null});
    }
}
