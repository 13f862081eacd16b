/*
 * Client-side wrapper around an IBinder. obtainTokenParcel starts a request parcel with the
 * interface descriptor, and one of the transact methods sends it and then recycles it.
 * transactVoid discards the reply, while transactForReply returns it to the caller, who then holds
 * it.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class BinderProxy3 implements IInterface {

    public final String descriptor;

    public final IBinder binder;

    public BinderProxy3(IBinder iBinder, String descriptor) {
        this.binder = iBinder;
        this.descriptor = descriptor;
    }

    public final Parcel obtainTokenParcel() {
        Parcel obtained = Parcel.obtain();
        // The descriptor is written first so the receiving side can check the interface token.
        obtained.writeInterfaceToken(descriptor);
        return obtained;
    }

    public final void transactVoid(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                // readException rethrows any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable exception) {
            // Checked exceptions such as RemoteException pass through rethrowUnchecked without
            // being declared. It always throws, so its return value is never used.
            throw rethrowUnchecked(exception);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        //noinspection unchecked
        throw (T) exception;
    }

    public final Parcel transactForReply(Parcel data, int code) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
            } catch (RuntimeException runtimeException) {
                // On failure the reply is recycled here because it will not be returned; the
                // finally block still recycles data.
                reply.recycle();
                throw runtimeException;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable exception) {
            throw rethrowUnchecked(exception);
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
