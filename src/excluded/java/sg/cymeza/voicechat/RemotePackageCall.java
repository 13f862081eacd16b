/*
 * Wraps one remote service request as a Callable. call passes the context's own package name, the
 * stored caller package and the extra string to the connection's service, and returns its result.
 * Any RemoteException propagates to whoever runs the Callable.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class RemotePackageCall implements Callable {
    public final BillingClientConnection serviceHolder;
    public final String callerPackage;
    public final String extra;

    public RemotePackageCall(BillingClientConnection serviceHolder, String callerPackage, String extra) {
        this.serviceHolder = serviceHolder;
        this.callerPackage = callerPackage;
        this.extra = extra;
    }

    @Override
    public final Object call() throws RemoteException {
        BillingClientConnection serviceHolder = this.serviceHolder;
        String str = this.callerPackage;
        String str2 = this.extra;
        return serviceHolder.service.requestForPackage(serviceHolder.context.getPackageName(), str, str2);
    }
}
