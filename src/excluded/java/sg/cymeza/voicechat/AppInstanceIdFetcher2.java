/*
 * Fetches the app instance id from the remote measurement service and hands it to a waiting thread
 * through the shared AtomicReference. All work runs while holding that reference's monitor. Every
 * exit path, including a RemoteException or any other throwable, calls notify on it, so a thread
 * waiting on the same object is released. Without analytics-storage consent the id is cleared in
 * the measurement state, in settings storage and in the reference; otherwise a non-null fetched id
 * is written to both stores.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzih;
import com.google.android.gms.measurement.internal.zzo;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdFetcher2 implements Runnable {
    public final MeasurementEngine engine;

    public final AtomicReference result;

    public final zzo metadata;

    public AppInstanceIdFetcher2(MeasurementEngine measurementEngine, AtomicReference atomicReference, zzo zzo) {
        this.engine = measurementEngine;
        this.result = atomicReference;
        this.metadata = zzo;
    }

    @Override
    public final void run() {
        Object obj;
        synchronized (this.result) {
            try {
                if (!this.engine.getSettings().getConsentState().isGranted(zzih.zza.ANALYTICS_STORAGE)) {
                    this.engine.getLogger().analytics.warn("Analytics storage consent denied; will not get app instance id");
                    this.engine.getMeasurementState().setAppInstanceId(null);
                    this.engine.getSettings().storage.setAppInstanceId(null);
                    this.result.set(null);
                    this.result.notify();
                    return;
                }
                RemoteMeasurementService service = this.engine.service;
                // With no bound service the reference keeps whatever value it held before, and
                // only the waiter is woken.
                if (service == null) {
                    this.engine.getLogger().error.warn("Failed to get app instance id");
                    obj = this.result;
                } else {
                    ArgumentChecks.checkNotNull(this.metadata);
                    this.result.set(service.getAppInstanceIdString(this.metadata));
                    String str = (String) this.result.get();
                    if (str != null) {
                        this.engine.getMeasurementState().setAppInstanceId(str);
                        this.engine.getSettings().storage.setAppInstanceId(str);
                    }
                    // Runs after every successful remote call, whether or not the returned id was
                    // null.
                    this.engine.resetAppInstanceId();
                    obj = this.result;
                }
                obj.notify();
            } catch (RemoteException e) {
                this.engine.getLogger().error.error(e, "Failed to get app instance id");
                this.result.notify();
            } catch (Throwable th) {
                this.result.notify();
                throw th;
            }
        }
    }
}
