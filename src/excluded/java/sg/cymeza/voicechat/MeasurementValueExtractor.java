/*
 * Shared Function that casts its argument to zzmh and returns its zzb field; an argument of any
 * other type throws ClassCastException.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzmh;

import java.util.function.Function;

public final class MeasurementValueExtractor implements Function {

    public static final MeasurementValueExtractor INSTANCE = new MeasurementValueExtractor();

    @Override
    public final Object apply(Object t) {
        return ((zzmh) t).zzb;
    }
}
