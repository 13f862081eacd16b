/*
 * Binder interface that reports an operation's success or failure across processes.
 * Stub.asInterface turns an IBinder into the interface, giving the local object when it lives in
 * the same process, or else a Proxy2 that sends each call as a one-way transaction. On the
 * receiving side Stub.onTransact checks the descriptor, then maps code 1 to onOpSuccess and code
 * 2, with one int read from the parcel, to onOpFailed.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultListener10 extends IInterface {

    abstract class Stub extends Binder implements ResultListener10 {
        /**
         * Must match on both sides: proxies write it as the interface token and onTransact
         * enforces it.
         */
        private static final String DESCRIPTOR = "com.yy.sdk.service.IResultListener";

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it for
            // in-process callers.
            attachInterface(this, DESCRIPTOR);
        }

        public static final class Proxy2 implements ResultListener10 {
            /**
             * Set by asInterface right after construction; a Proxy2 used without it fails with
             * NullPointerException.
             */
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.ResultListener10
            public final void onOpSuccess() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // FLAG_ONEWAY makes transact return without waiting, so no reply parcel is
                    // passed and nothing the receiver throws comes back.
                    this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even when transact
                    // throws.
                    obtain.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.ResultListener10
            public final void onOpFailed(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The int follows the interface token, matching the readInt order in
                    // onTransact.
                    obtain.writeInt(i);
                    this.remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }

        public static ResultListener10 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A missing or non-matching local interface gets a proxy around the raw binder.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ResultListener10)) {
                Proxy2 proxy = new Proxy2();
                proxy.remote = iBinder;
                return proxy;
            }
            return (ResultListener10) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes from 1 to 0x00FFFFFF must carry the interface token; enforceInterface throws
            // SecurityException on a mismatch.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            } else if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == 1) {
                onOpSuccess();
                return true;
            } else if (code != 2) {
                // Codes other than 1 and 2 go to Binder's own handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                onOpFailed(data.readInt());
                return true;
            }
        }
    }

    void onOpFailed(int i) throws RemoteException;

    void onOpSuccess() throws RemoteException;
}
