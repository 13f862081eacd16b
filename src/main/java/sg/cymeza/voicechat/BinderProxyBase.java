/*
 * Base class for Binder client proxies that holds a remote IBinder and an interface descriptor. A
 * caller gets a parcel from obtainRequestParcel, which already carries the descriptor token, and
 * writes its arguments into it. It then passes the parcel to transactForReply or transactOneWay,
 * and either one recycles it. Both methods wait for the remote side.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderProxyBase implements IInterface {
    public final String descriptor;
    public final IBinder remote;

    public BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel sourceData = Parcel.obtain();
        sourceData.writeInterfaceToken(this.descriptor);
        return sourceData;
    }

    /**
     * Returns the reply parcel, which the caller must recycle. If the remote side wrote an
     * exception, readException rethrows it, and that reply is recycled before the exception is
     * thrown again.
     */
    public final Parcel transactForReply(Parcel sourceData, int transactionCode) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(transactionCode, sourceData, reply, 0);
                reply.readException();
            } catch (RuntimeException throwable) {
                reply.recycle();
                throw throwable;
            } finally {
                sourceData.recycle();
            }
            return reply;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes flag 0, so the call blocks until the remote side answers. The reply is read only to
     * surface a remote exception, and then both parcels are recycled.
     */
    public final void transactOneWay(Parcel parcel, int transactionCode) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(transactionCode, parcel, reply, 0);
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
