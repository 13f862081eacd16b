/*
 * Runs one of three jobs chosen by kind. Kind 0 applies a Bundle of default event parameters to
 * the stored preferences and sends the result to the service, kind 1 attaches a newly connected
 * IMeasurementService to its engine, and any other kind runs a Callable and delivers its outcome
 * to a ResultSetter. payload and extra are untyped and are cast in run according to kind, so the
 * constructor arguments must match the branch.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzo;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.Callable;

public final class MeasurementTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object extra;

    public MeasurementTask(final int kind, final Object payload, final Object extra) {
        super();
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Fixes kind to 1 and stores the holder in extra and the service in payload, which is the
     * layout the case 1 branch casts back.
     */
    public MeasurementTask(final ServiceConnectionHolder holder, final IMeasurementService service) {
        super();
        this.kind = 1;
        this.extra = holder;
        this.payload = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final com.google.android.gms.measurement.internal.u u = (com.google.android.gms.measurement.internal.u) payload;
                final Bundle params = (Bundle) extra;
                // A null Bundle resets the defaults to an empty Bundle and returns before anything
                // is sent to the service.
                if (params == null) {
                    final MeasurementPrefs prefs = u.v();
                    prefs.defaultEventParameters.set(new Bundle());
                    return;
                }
                final Bundle bundle = u.v().defaultEventParameters.get();
                final Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    final String s = iterator.next();
                    final Object value = params.get(s);
                    // A null value passes this type filter so that it reaches the removal below;
                    // any other value that is not a String, Long or Double is warned about and
                    // skipped.
                    if (value != null && !(value instanceof String) && !(value instanceof Long) && !(value instanceof Double)) {
                        u.a();
                        if (UserPropertyUtils.isUnsupportedValue(value)) {
                            u.a();
                            UserPropertyUtils.reportError(u.D, null, 27, null, null, 0);
                        }
                        u.c().warning.logWithArgs(s, value, "Invalid default event parameter type. Name, value");
                        continue;
                    }
                    if (UserPropertyUtils.isInvalidParamName(s)) {
                        u.c().warning.logWithArg(s, "Invalid default event parameter name. Name");
                        continue;
                    }
                    // A null value deletes that name from the stored defaults rather than storing
                    // null.
                    if (value == null) {
                        bundle.remove(s);
                        continue;
                    }
                    if (u.a().checkParamValue("param", s, u.x().getParamValueLimit(((MeasurementService) u.z).getIdentityProvider().getAppId()), value)) {
                        u.a().putParam(bundle, s, value);
                    }
                }
                u.a();
                int limit;
                if (u.x().getVersionInfo().isAtLeast(201500000)) {
                    limit = 100;
                } else {
                    limit = 25;
                }
                // For example, with a limit of 25 and 30 keys, the sorted TreeSet walk keeps the
                // first 25 names in string order (so "p10" comes before "p2") and removes the
                // other 5.
                if (bundle.size() > limit) {
                    // Keep the first parameters in key order and drop the rest.
                    int count = 0;
                    for (Iterator iterator1 = new TreeSet<>(bundle.keySet()).iterator(); iterator1.hasNext();) {
                        final String key = (String) iterator1.next();
                        if (++count > limit) {
                            bundle.remove(key);
                        }
                    }
                    u.a();
                    UserPropertyUtils.reportError(u.D, null, 26, null, null, 0);
                    u.c().warning.log("Too many default event parameters set. Discarding beyond event parameter limit");
                }
                u.v().defaultEventParameters.set(bundle);
                final MeasurementEngine measurementEngine2 = u.i();
                // The engine's worker-thread and initialization checks run before the metadata is
                // built and the bundle is queued for the service.
                measurementEngine2.checkOnWorkerThread();
                measurementEngine2.checkInitialized();
                final zzo metadata = measurementEngine2.buildAppMetadata(false);
                measurementEngine2.runOnService(new DefaultEventParamsSender(measurementEngine2, metadata, bundle));
                return;
            }
            case 1:
                synchronized ((ServiceConnectionHolder) extra) {
                    ((ServiceConnectionHolder) extra).connecting = false;
                    // The holder's monitor is held throughout, and connecting is cleared first; a
                    // service that arrives while the engine already reports connected is not
                    // attached.
                    if (!((ServiceConnectionHolder) extra).engine.isConnected()) {
                        ((ServiceConnectionHolder) extra).engine.getLogger().verbose.log("Connected to service");
                        final MeasurementEngine measurementEngine = ((ServiceConnectionHolder) extra).engine;
                        final IMeasurementService service = (IMeasurementService) payload;
                        measurementEngine.checkOnWorkerThread();
                        Preconditions.checkNotNull(service);
                        // The service must be set before runPendingTasks so that the queued tasks
                        // run against it.
                        measurementEngine.service = service;
                        measurementEngine.onServiceAttached();
                        measurementEngine.runPendingTasks();
                    }
                    return;
                }
            default:
                // Checked exceptions go to setException unchanged; other Throwables, such as
                // Errors, are wrapped in a RuntimeException first.
                try {
                    ((ResultSetter) payload).setResult(((Callable) extra).call());
                    return;
                }
                catch (Exception ex) {
                    ((ResultSetter) payload).setException(ex);
                    return;
                }
                catch (Throwable t) {
                    ((ResultSetter) payload).setException(new RuntimeException(t));
                    return;
                }
        }
    }
}
