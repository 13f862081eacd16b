/*
 * Immutable pair of a w object and a name string, both fixed by the constructor.
 */
package sg.cymeza.voicechat;

public final class MeasurementEvent {
    public final com.google.android.gms.measurement.internal.w tracker;
    public final String name;

    public MeasurementEvent(com.google.android.gms.measurement.internal.w appMeasurement, String name) {
        this.tracker = appMeasurement;
        this.name = name;
    }
}
