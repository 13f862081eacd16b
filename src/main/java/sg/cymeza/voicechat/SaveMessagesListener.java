/*
 * Binder interface that delivers a save result as a single one-way call. The proxy writes the
 * interface descriptor, then the flag as 1 or 0, then the two ints, and sends transaction code 1
 * without waiting. The stub checks the descriptor, reads the values in that same order, and calls
 * onSaveResult on the local implementation.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface SaveMessagesListener extends IInterface {

    public static abstract class SaveMessagesListenerStub extends Binder implements SaveMessagesListener {

        /**
         * Client-side sender; remote must be set to the receiving binder before onSaveResult is
         * called.
         */
        public static final class SaveMessagesListenerProxy implements SaveMessagesListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.SaveMessagesListener
            public final void onSaveResult(int i, boolean z, int i2) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("sg.ixvalin.sdk.message.ISaveMessagesInternalListener");
                    parcelObtain.writeInt(z ? 1 : 0);
                    parcelObtain.writeInt(i);
                    parcelObtain.writeInt(i2);
                    // With FLAG_ONEWAY and a null reply, the caller returns once the call is
                    // queued and never reads results.
                    if (!this.remote.transact(1, parcelObtain, null, IBinder.FLAG_ONEWAY)) {
                        int i3 = SaveMessagesListenerStub.TRANSACTION_onSaveResult;
                    }
                } finally {
                    // The parcel is recycled even if writing or transact throws.
                    parcelObtain.recycle();
                }
            }
        }

        public static final int TRANSACTION_onSaveResult = 0;


        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 carries a save result, INTERFACE_TRANSACTION is answered with the descriptor, and
         * any other code falls back to Binder's default handling.
         */
        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("sg.ixvalin.sdk.message.ISaveMessagesInternalListener");
                return true;
            }
            // Rejects a data whose token differs from the descriptor the proxy writes.
            data.enforceInterface("sg.ixvalin.sdk.message.ISaveMessagesInternalListener");
            // The flag is written before the two ints
            boolean z = data.readInt() != 0;
            // Example: the proxy call onSaveResult(7, true, 2) sends 1, 7, 2, so z is true, i3 is
            // 7 and i4 is 2.
            int i3 = data.readInt();
            int i4 = data.readInt();
            onSaveResult(i3, z, i4);
            return true;
        }
    }

    /**
     * The parameter order differs from the wire order, where the boolean travels first.
     */
    void onSaveResult(int i, boolean z, int i2) throws RemoteException;
}
