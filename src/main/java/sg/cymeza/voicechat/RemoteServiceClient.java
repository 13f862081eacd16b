/*
 * Base for Binder client proxies. createRequestParcel starts a request with the interface token,
 * and transactAndRead sends it and returns the reply. Callers fill the request between these two
 * calls and must recycle the returned reply themselves.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteServiceClient implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteServiceClient(IBinder iBinder, String str) {
        this.remote = iBinder;
        this.descriptor = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel createRequestParcel() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    public final Parcel transactAndRead(Parcel parcel, int i) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            // Flag 0 makes the call synchronous, and readException rethrows any exception the
            // remote side wrote into the reply.
            this.remote.transact(i, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled here before rethrowing; on success the
            // caller owns it.
            parcelObtain.recycle();
            throw e;
        } finally {
            // The request is recycled once the call ends, so it must not be used after this call.
            parcel.recycle();
        }
    }
}
