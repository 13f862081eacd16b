/*
 * Helper for raw binder calls to the in-app billing service. createBillingParcel starts a request
 * that already carries the service's interface token. transactAndRead sends it synchronously,
 * rethrows any remote exception, and returns the reply.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InAppBillingProxy implements IInterface {
    public final IBinder remote;

    public InAppBillingProxy(IBinder remote) {
        this.remote = remote;
    }

    public static Parcel createBillingParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
        return parcel;
    }

    /**
     * The request parcel is always recycled here; on success the caller owns the returned reply
     * and must recycle it, while on a RuntimeException the reply is recycled before rethrowing.
     */
    public final Parcel transactAndRead(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, parcel, reply, 0);
            // readException rethrows an exception the service wrote into the reply, so failures
            // surface here rather than as reply data.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final IBinder asBinder() {
        return remote;
    }

}
