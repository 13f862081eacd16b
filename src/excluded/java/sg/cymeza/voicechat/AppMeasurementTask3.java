/*
 * Holds a measurement object and runs as a DelayedTask4; when it executes, it asks that object's
 * MeasurementService whether it is enabled and only then calls schedule(2000L) on another of its
 * members, so a disabled service schedules nothing.
 */
package sg.cymeza.voicechat;

public final class AppMeasurementTask3 extends DelayedTask4 {
    public final com.google.android.gms.measurement.internal.u measurement;

    public AppMeasurementTask3(com.google.android.gms.measurement.internal.u uVar, MeasurementService measurementService) {
        super(measurementService);
        this.measurement = uVar;
    }

    @Override // sg.cymeza.voicechat.DelayedTask4
    public final void onExecute() {
        com.google.android.gms.measurement.internal.u uVar = this.measurement;
        if (((MeasurementService) uVar.z).isEnabled()) {
            uVar.s.schedule(2000L);
        }
    }
}
