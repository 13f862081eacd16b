/*
 * Implements a Play services common API interface; it keeps no fields and overrides only equals
 * and hashCode.
 */
package sg.cymeza.voicechat;

public final class UnimplementedKey implements com.google.android.gms.common.api.z.x {

    @Override
    public final boolean equals(Object o) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
