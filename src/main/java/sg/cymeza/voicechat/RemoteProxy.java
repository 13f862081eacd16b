/*
 * Client helper for a Binder service named by a descriptor: newRequestParcel starts a request with
 * the interface token, the caller writes arguments, and transact sends it as a two-way call.
 * transact takes ownership of the request parcel and recycles it, so callers must not touch it
 * afterwards.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transact(Parcel parcel, int code) {
        try {
            // The reply is only used for its exception header; no return values are read from it.
            Parcel reply = Parcel.obtain();
            try {
                this.remote.transact(code, parcel, reply, 0);
                // readException rethrows an exception the service wrote into the reply.
                reply.readException();
            } finally {
                parcel.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // RemoteException and any rethrown failure escape unchecked, since this method
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at run time, so the original throwable is thrown
        // unchanged.
        throw (T) thrown;
    }
}
