package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder callback of the antiban config service: the config was updated, or its load status changed. */
public interface IConfigListener extends IInterface {
    String DESCRIPTOR = "sg.cymeza.voicechat.titan.antiban.IConfigListener";

    void onConfigUpdated() throws RemoteException;

    void onConfigStatus(int status) throws RemoteException;

    /** Server side: turns incoming one-way transactions into calls on the subclass. */
    abstract class Stub extends Binder implements IConfigListener {
        static final int TRANSACTION_ON_CONFIG_UPDATED = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_CONFIG_STATUS = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_ON_CONFIG_UPDATED:
                    data.enforceInterface(DESCRIPTOR);
                    onConfigUpdated();
                    return true;
                case TRANSACTION_ON_CONFIG_STATUS:
                    data.enforceInterface(DESCRIPTOR);
                    onConfigStatus(data.readInt());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** Client side: sends each call one-way to the remote binder set in remote. */
        public static final class Proxy2 implements IConfigListener {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onConfigUpdated() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_ON_CONFIG_UPDATED, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onConfigStatus(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    remote.transact(TRANSACTION_ON_CONFIG_STATUS, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
