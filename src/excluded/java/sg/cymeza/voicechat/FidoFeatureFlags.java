/*
 * Creates two static flag objects once, during class initialisation, both with a FALSE default,
 * after zzcf.zzk and zzcf.zzl("FIDO") run. isEnabled reads disabledFlag, and isVisible reads
 * enabledFlag.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzcf;

public final class FidoFeatureFlags implements FidoFlagSource {
    public static final com.google.android.gms.internal.fido.y enabledFlag;
    public static final com.google.android.gms.internal.fido.y disabledFlag;

    static {
        zzcf.zzk();
        zzcf.zzl("FIDO");
        Boolean defaultValue = Boolean.FALSE;

        enabledFlag = new com.google.android.gms.internal.fido.y(defaultValue);
        disabledFlag = new com.google.android.gms.internal.fido.y(defaultValue);
    }

    @Override
    public final boolean isEnabled() {
        disabledFlag.zza();
        throw null;
    }

    @Override
    public final boolean isVisible() {
        enabledFlag.zza();
        throw null;
    }
}
