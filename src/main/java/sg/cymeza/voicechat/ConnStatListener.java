/*
 * Binder interface for connection-state callbacks carrying one int state. Stub is the receiving
 * side: it unpacks transaction 1 and calls onConnStatChanged on itself, cast to PushTokenManager.
 * Proxy2 is the sending side: it packs the state into transaction 1 on a remote binder. Both sides
 * write and check the same interface descriptor string.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ConnStatListener extends IInterface {

    void onConnStatChanged(int state) throws RemoteException;

    public abstract class Stub extends Binder implements ConnStatListener {

        public static final int flagNone = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Transaction 1 carries the state. enforceInterface rejects a parcel whose token
            // differs from the descriptor that Proxy2 writes.
            if (code == 1) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
                int state = data.readInt();
                ((PushTokenManager) this).onConnStatChanged(state);
                reply.writeNoException();
                return true;
            } else if (code == 1598968902) {
                reply.writeString("sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
                return true;
            } else {
                // Unknown codes fall through to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements ConnStatListener {
            /**
             * Proxy2 has no constructor, so this field is assigned by the caller and is used
             * directly by each call.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void onConnStatChanged(int state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ILinkdConnStatListener");
                    data.writeInt(state);
                    if (!remote.transact(1, data, reply, 0)) {
                        int flag = Stub.flagNone;
                    }
                    // Rethrows any exception that the receiving side recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
