/*
 * Binder interface that reports the outcome of a batch message send across processes. Proxy2
 * writes the interface token, a success flag, an int, a map and an optional ImBatchMessage into a
 * one-way transaction with code 1. Stub reads the same fields in the same order and calls
 * onMessagesSent. Both sides must keep the field order and the descriptor string identical, or the
 * receiver will misread the parcel.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;

import sg.ixvalin.sdk.message.datatype.ImBatchMessage;

public interface SendMessagesListener extends IInterface {
    void onMessagesSent(boolean result, int uid, HashMap map, ImBatchMessage message) throws RemoteException;

    public static abstract class Stub extends Binder implements SendMessagesListener {
        public static final int TRANSACTION_CODE;

        static {
            TRANSACTION_CODE = 0;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor, which is written to the reply. Code 1
            // is the only call handled here; other codes go to Binder.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code == 1) {
                    // Throws SecurityException if the parcel's token does not match this
                    // descriptor.
                    data.enforceInterface("sg.ixvalin.sdk.message.ISendMessagesInternalListener");
                    // Any non-zero int is read as true, which matches the 1 or 0 the proxy writes.
                    boolean bool = data.readInt() != 0;
                    int uid = data.readInt();
                    // The map is read with this class's loader so its values can be unparcelled.
                    HashMap hashData = data.readHashMap(getClass().getClassLoader());
                    // A leading 0 marks a null message and 1 a present one, as the proxy writes
                    // them.
                    ImBatchMessage imBatchMessage = data.readInt() != 0 ? ImBatchMessage.CREATOR.createFromParcel(data) : null;
                    onMessagesSent(bool, uid, hashData, imBatchMessage);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("sg.ixvalin.sdk.message.ISendMessagesInternalListener");
            return true;
        }

        public static final class Proxy2 implements SendMessagesListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onMessagesSent(boolean isSuccess, int reason, HashMap imMessageList, ImBatchMessage batchMessage) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.ixvalin.sdk.message.ISendMessagesInternalListener");
                    _data.writeInt(isSuccess ? 1 : 0);
                    _data.writeInt(reason);
                    _data.writeMap(imMessageList);
                    if (batchMessage != null) {
                        _data.writeInt(1);
                        batchMessage.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes the call return without waiting for the remote, and no
                    // reply parcel is used; a false result is not acted on.
                    if (!this.remote.transact(1, _data, null, IBinder.FLAG_ONEWAY)) {
                        int ignored = Stub.TRANSACTION_CODE;
                    }
                } finally {
                    // The parcel is recycled even when writing or transacting throws.
                    _data.recycle();
                }
            }
        }
    }
}
