/*
 * Defines a Binder interface with two one-way calls, onAuthTokenReceived and onAuthTokenError.
 * Stub decodes incoming transactions (code 1 for a received token, code 2 for an error, plus the
 * descriptor query) and dispatches them to the abstract methods. Proxy2 writes the same arguments
 * into a Parcel and sends them to a remote binder. Both sides must use the same descriptor string,
 * and the field order Proxy2 writes must match the order Stub reads.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAuthTokenListener extends IInterface {
    void onAuthTokenError(int p0) throws RemoteException;

    void onAuthTokenReceived(int p0, int p1, int p2, long p3, String p4) throws RemoteException;

    abstract class Stub extends Binder implements IAuthTokenListener {
        public static final int DEFAULT_CODE;

        static {
            DEFAULT_CODE = 0;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is IBinder.INTERFACE_TRANSACTION; the stub answers it with its
                    // descriptor and writes nothing else.
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
                    return true;
                }
                data.enforceInterface("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
                onAuthTokenError(data.readInt());
                return true;
            }
            data.enforceInterface("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
            // Wire order: int, int, String, long, int
            int resCode = data.readInt();
            int type = data.readInt();
            String token = data.readString();
            long timestamp = data.readLong();
            int flag = data.readInt();
            // Parameter order differs from wire order: the int read last is passed third and the
            // string fifth, which undoes the order Proxy2.onAuthTokenReceived writes.
            onAuthTokenReceived(resCode, type, flag, timestamp, token);
            return true;
        }

        public static final class Proxy2 implements IAuthTokenListener {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onAuthTokenError(int errorCode) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
                    parcelObtain.writeInt(errorCode);
                    // Flag 1 is FLAG_ONEWAY, so transact returns without waiting for the remote
                    // side and no reply parcel is passed.
                    if (!this.remote.transact(2, parcelObtain, null, 1)) {
                        int i2 = Stub.DEFAULT_CODE;
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws RemoteException.
                    parcelObtain.recycle();
                }
            }

            @Override
            public final void onAuthTokenReceived(int i, int i2, int i3, long j, String token) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
                    parcelObtain.writeInt(i);
                    parcelObtain.writeInt(i2);
                    parcelObtain.writeString(token);
                    parcelObtain.writeLong(j);
                    parcelObtain.writeInt(i3);
                    // Same one-way transaction as onAuthTokenError, but with code 1 and the string
                    // written between the two leading ints and the long.
                    if (!this.remote.transact(1, parcelObtain, null, 1)) {
                        int i4 = Stub.DEFAULT_CODE;
                    }
                } finally {
                    parcelObtain.recycle();
                }
            }
        }
    }
}
