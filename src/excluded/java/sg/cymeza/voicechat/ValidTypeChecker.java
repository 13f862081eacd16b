/*
 * Reports a type as supported only when zzfk.zza returns a non-null result for it.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzfk;

public final class ValidTypeChecker implements SupportChecker {
    public static final ValidTypeChecker INSTANCE = new ValidTypeChecker();

    @Override
    public final boolean isSupported(int type) {
        return zzfk.zza(type) != null;
    }
}
