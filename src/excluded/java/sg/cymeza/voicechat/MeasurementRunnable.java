/*
 * Runnable that, when run, calls a fixed series of methods on the owner's measurement manager. It
 * passes the stored request's zza through ArgumentChecks.validate and then hands the whole request
 * to the manager.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzo;

public final class MeasurementRunnable implements Runnable {
    public final ServiceImpl owner;
    public final zzo request;

    public MeasurementRunnable(ServiceImpl serviceImpl, zzo zzoVar) {
        this.owner = serviceImpl;
        this.request = zzoVar;
    }

    @Override
    public final void run() {
        this.owner.manager.Q();
        com.google.android.gms.measurement.internal.b bVar = this.owner.manager;
        zzo zzoVar = this.request;
        bVar.b().d();
        bVar.R();
        ArgumentChecks.validate(zzoVar.zza);
        bVar.a(zzoVar);
    }
}
