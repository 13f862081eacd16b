/*
 * Client-side proxy that forwards getService over the wrapped IBinder. It writes the
 * IGmsServiceBroker interface token, the callbacks binder and the request into a Parcel, then
 * sends transaction code 46 synchronously and waits for the reply.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.GetServiceRequest;

public final class GmsServiceBrokerProxy implements IServiceBroker {
    public final IBinder wrapped;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.wrapped = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.wrapped;
    }

    @Override
    public final void getService(GmsServiceCallbacks gmsServiceCallbacks, GetServiceRequest getServiceRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(gmsServiceCallbacks);
                data.writeInt(1);
                com.google.android.gms.common.internal.f.z(getServiceRequest, data, 0);
                // Flags 0 make this a blocking call rather than a one-way transaction.
                this.wrapped.transact(46, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                // Runs even when transact throws, so both parcels always go back to the pool.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any Throwable, RemoteException included, leaves unwrapped even though the method
            // declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
