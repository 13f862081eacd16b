/*
 * Callable that makes sure the service manager and its component are initialized, casts the
 * component's host to MeasurementService, and then throws IllegalStateException, so call never
 * returns bytes. The constructor keeps only the service.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.measurement.internal.zzbg;

import java.util.concurrent.Callable;

public final class ClientOnlyCallable implements Callable<byte[]> {
    public final ServiceImpl service;

    public ClientOnlyCallable(ServiceImpl serviceImpl, zzbg event, String str) {
        this.service = serviceImpl;
    }

    @Override
    public final byte[] call() {
        this.service.manager.ensureInitialized();
        ServiceComponent component = this.service.manager.serviceComponent;
        com.google.android.gms.measurement.internal.b.n(component);
        component.checkInitialized();
        ((MeasurementService) component.host).getClass();
        throw new IllegalStateException("Unexpected call on client side");
    }
}
