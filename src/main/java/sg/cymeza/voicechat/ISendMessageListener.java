/*
 * Binder interface carrying the outcome of a sent message as seven values: type, code, status,
 * sequence number, message text, reason and an extra string. Stub reads them in a fixed order and
 * calls onMessageSent. Proxy2 writes them in the same order as a one-way call on transaction code
 * 1. Any change to the argument list must keep both orders identical.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISendMessageListener extends IInterface {
    void onMessageSent(int type, int code, int status, long seq, String message, int reason, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ISendMessageListener {
        public static final int NO_DEFAULT_IMPL;

        static {
            NO_DEFAULT_IMPL = 0;
        }

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // The token check runs only for code 1; other codes reach the descriptor reply
                    // or Binder's default handling.
                    data.enforceInterface("sg.cymeza.voicechat.sdk.push.ISendMessageListener");
                    int type = data.readInt();
                    // The interface calls this value code; it is renamed here so it does not clash
                    // with the transaction code parameter.
                    int resultCode = data.readInt();
                    int status = data.readInt();
                    // seq is read as a long, matching writeLong on the sending side; reading it
                    // with another width would shift every later field.
                    long seq = data.readLong();
                    String message = data.readString();
                    int reason = data.readInt();
                    String extra = data.readString();
                    this.onMessageSent(type, resultCode, status, seq, message, reason, extra);
                    return true;
                case 1598968902:
                    reply.writeString("sg.cymeza.voicechat.sdk.push.ISendMessageListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy2 implements ISendMessageListener {
            public IBinder remote;

            public final void onMessageSent(int type, int code, int status, long seq, String message, int reason, String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.ISendMessageListener");
                    data.writeInt(type);
                    data.writeInt(code);
                    data.writeInt(status);
                    data.writeLong(seq);
                    data.writeString(message);
                    data.writeInt(reason);
                    data.writeString(extra);
                    // Flag 1 is FLAG_ONEWAY, so no reply parcel is passed and the call does not
                    // wait for the remote.
                    if (!this.remote.transact(1, data, (Parcel) null, 1)) {
                        int fallback = ISendMessageListener.Stub.NO_DEFAULT_IMPL;
                    }
                } finally {
                    // Recycled in finally so the parcel is released even if transact throws.
                    data.recycle();
                }

            }

            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
