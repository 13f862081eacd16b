/*
 * Adapts a service object to Executor: execute runs nothing itself and only passes each runnable
 * through the service's b().m call.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.Executor;

public final class ServiceExecutor2 implements Executor {
    public final com.google.android.gms.measurement.internal.u service;

    public ServiceExecutor2(final com.google.android.gms.measurement.internal.u service) {
        this.service = service;
    }

    @Override
    public final void execute(final Runnable runnable) {
        this.service.b().m(runnable);
    }
}
