/*
 * Captures an owner, two events, a time and a flag so the work can run later. run passes event to
 * owner.r, then calls the static u.t with time, a fixed false and flag. Next it calls
 * MeasurementFlags.init. Only when owner.x().l approves Callbacks.extraEventFlag does it call u.A
 * with event and extraEvent.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzih;

public final class MeasurementTask2 implements Runnable {
    public final com.google.android.gms.measurement.internal.u owner;
    public final zzih event;
    public final long time;
    public final boolean flag;
    public final zzih extraEvent;

    public MeasurementTask2(com.google.android.gms.measurement.internal.u owner, zzih event, long time, boolean flag, zzih extraEvent) {
        this.owner = owner;
        this.event = event;
        this.time = time;
        this.flag = flag;
        this.extraEvent = extraEvent;
    }

    @Override
    public final void run() {
        com.google.android.gms.measurement.internal.u owner = this.owner;
        zzih event = this.event;
        owner.r(event);
        com.google.android.gms.measurement.internal.u.t(owner, event, time, false, flag);
        MeasurementFlags.init();
        if (owner.x().l((String)null, Callbacks.extraEventFlag)) {
            com.google.android.gms.measurement.internal.u.A(owner, event, extraEvent);
        }
    }
}
