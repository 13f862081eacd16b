/*
 * Binder IPC contract that reports an int code as success or failure. Stub is the receiving side:
 * onTransact checks the interface token, then sends transaction code 1 to onFailure and code 2 to
 * onSuccess. Proxy2 is the sending side: it writes the same token and int and makes a one-way call
 * to its remote binder. NullIntResultListener returns a null binder.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIntResultListener extends IInterface {

    public static abstract class NullIntResultListener implements IIntResultListener {
        @Override
        public final IBinder asBinder() {
            return null;
        }
    }

    void onFailure(int resultCode) throws RemoteException;

    void onSuccess(int resultCode) throws RemoteException;

    public static abstract class Stub extends Binder implements IIntResultListener {
        private static final String DESCRIPTOR = "sg.dalvadex.live.room.ipc.IIntResultListener";

        public static final class Proxy2 implements IIntResultListener {
            /**
             * Must be set before any call, because onSuccess and onFailure call transact on it.
             */
            public IBinder remote;

            @Override
            public final void onSuccess(int resultCode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(resultCode);
                    // Flag 1 is FLAG_ONEWAY, so the call does not wait for the other side and no
                    // reply parcel is passed.
                    this.remote.transact(2, parcel, null, 1);
                } finally {
                    // Recycling in finally returns the pooled parcel even when transact throws.
                    parcel.recycle();
                }
            }

            @Override
            public final void onFailure(int resultCode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(resultCode);
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For codes 1 through LAST_CALL_TRANSACTION, enforceInterface throws SecurityException
            // if the parcel's token is not DESCRIPTOR.
            if (code >= 1 && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            } else if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                onFailure(data.readInt());
                return true;
            } else if (code != 2) {
                // Every other code except INTERFACE_TRANSACTION, 1 and 2 goes to Binder's default
                // handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                onSuccess(data.readInt());
                return true;
            }
        }
    }
}
