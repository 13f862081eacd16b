/*
 * Binder that is its own IInterface. It checks the interface token on incoming app-level
 * transactions and passes them to dispatchTransaction, which subclasses implement.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceBinderStub extends Binder implements IInterface {
    public ServiceBinderStub(String str) {
        // Registers this object under the descriptor, so queryLocalInterface returns it for
        // in-process callers.
        attachInterface(this, str);
    }

    /**
     * Subclasses must override this; the base version throws NullPointerException.
     */
    public boolean dispatchTransaction(int i, Parcel parcel) {
        throw null;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to LAST_CALL_TRANSACTION must carry this descriptor; enforceInterface throws
        // SecurityException on a mismatch.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return dispatchTransaction(code, data);
    }
}
