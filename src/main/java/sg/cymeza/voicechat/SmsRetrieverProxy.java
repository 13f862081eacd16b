/*
 * Binder proxy for the SMS retriever service. transactAndRead sends a caller-built parcel under
 * the given transaction code, reads any exception from the reply, and recycles both parcels in
 * every case; any Throwable is then rethrown unchecked.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SmsRetrieverProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public SmsRetrieverProxy(IBinder binder) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * The caller loses the data parcel here, since it is recycled whether the call succeeds or
     * fails.
     */
    public final void transactAndRead(Parcel data, int what) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(what, data, reply, 0);
                // readException throws when the remote side wrote an exception into the reply.
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // rethrow never returns; the throw only gives this line a value of the right type.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T erases to Throwable, so the cast never fails and the original exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
