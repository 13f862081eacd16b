package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback of a phone number bind-status query: registered/password flags, or a failure code. */
public interface UserBindStatusListener extends android.os.IInterface {
    String DESCRIPTOR = "com.yy.sdk.lbs.IGetUserBindStatusListener";

    void onStatusReceived(long phone, boolean isRegistered, boolean isPasswordSet) throws RemoteException;

    void onStatusFailed(int resCode, long phone) throws RemoteException;

    /** Receiving side: unpacks each transaction and calls the matching callback. */
    abstract class Stub extends Binder implements UserBindStatusListener {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onStatusReceived(data.readLong(), data.readInt() != 0, data.readInt() != 0);
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                onStatusFailed(data.readInt(), data.readLong());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** Sending side: writes each call into a one-way parcel for the remote binder. */
        public static final class Proxy implements UserBindStatusListener {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStatusReceived(long phone, boolean isRegistered, boolean isPasswordSet) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(phone);
                    data.writeInt(isRegistered ? 1 : 0);
                    data.writeInt(isPasswordSet ? 1 : 0);
                    remote.transact(1, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onStatusFailed(int resCode, long phone) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resCode);
                    data.writeLong(phone);
                    remote.transact(2, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
