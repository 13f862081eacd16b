/*
 * Binder base that registers itself under a descriptor and routes each incoming transaction to
 * dispatchTransaction, which subclasses override to read data and write reply.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String desc) {
        attachInterface(this, desc);
    }

    @Override
    public final android.os.IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // System codes above the user range go to Binder first; unhandled ones still reach
        // dispatchTransaction.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            boolean result = super.onTransact(code, data, reply, flags);
            if (result) {
                return true;
            }
        } else {
            // User codes must start with the caller's interface token matching this descriptor, or
            // enforceInterface throws.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply);
    }

    /**
     * Handles a transaction code; subclasses override this.
     */
    public boolean dispatchTransaction(int id, Parcel data, Parcel reply) {
        throw null;
    }
}
