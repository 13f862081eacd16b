/*
 * Casts the input to v0, calls f(4) on it and casts the result to v0; any other input type throws
 * ClassCastException.
 */
package sg.cymeza.voicechat;

public final class SlotValueReader implements Converter2 {
    @Override
    public final com.google.android.gms.internal.measurement.v0 convert(MeasurementConfigSource p0) {
        return (com.google.android.gms.internal.measurement.v0) ((com.google.android.gms.internal.measurement.v0) p0)
                .f(4);
    }
}
