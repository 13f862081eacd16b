/*
 * Holds FLAG, a y value built from Boolean.FALSE. The static initializer creates it after calling
 * zzcf.zzk and zzcf.zzl with FIDO when the class loads.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzcf;

public final class FidoConfig implements Verifiable {
    public static final com.google.android.gms.internal.fido.y FLAG;

    @Override
    public boolean isVerified() {
        FidoConfig.FLAG.zza();
        throw null;
    }

    static {
        zzcf.zzk();
        zzcf.zzl("FIDO");
        FLAG = new com.google.android.gms.internal.fido.y(Boolean.FALSE);
    }
}
