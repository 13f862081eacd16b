/*
 * Lookup table indexed by zzky ordinal, where PROTO3 maps to 1 and every other constant stays 0.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzky;

public final class ProtocolTypeMap {
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzky = new int[zzky.values().length];

    static {
        // If the loaded enum lacks PROTO3, the NoSuchFieldError is caught and the table stays all
        // zeros.
        try {
            $SwitchMap$com$google$android$gms$internal$measurement$zzky[zzky.PROTO3.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
