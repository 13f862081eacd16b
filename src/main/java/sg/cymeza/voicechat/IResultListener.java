/*
 * Binder interface that reports an operation's outcome across processes, either success with no
 * data or failure with an int error code. Stub decodes incoming transactions and calls the
 * matching method. Proxy2 encodes calls as one-way transactions to a remote binder.
 * DefaultResultListener is a base with an empty success callback and no binder.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultListener extends IInterface {
    void onOpFailed(int errorCode) throws RemoteException;

    void onOpSuccess() throws RemoteException;

    abstract class Stub extends Binder implements IResultListener {

        public final IBinder asBinder() {
            return this;
        }

        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 (0xFFFFFF, the user transaction range) must carry the interface
            // token; 1598968902 is the interface-descriptor query, answered without a token check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("sg.dalvadex.live.room.ipc.IResultListener");
            } else if (code == 1598968902) {
                reply.writeString("sg.dalvadex.live.room.ipc.IResultListener");
                return true;
            }
            // Code 1 means success and 2 means failure; Proxy2 sends the same codes, so both sides
            // must change together.
            if (code == 1) {
                onOpSuccess();
                return true;
            }
            if (code == 2) {
                int errorCode = data.readInt();
                onOpFailed(errorCode);
                return true;
            }
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy2 implements IResultListener {
            /**
             * Remote listener's binder; it must be set before any call, since both methods use it
             * directly.
             */
            public IBinder remote;

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onOpFailed(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IResultListener");
                    data.writeInt(errorCode);
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply
                    // parcel is used.
                    this.remote.transact(2, data, null, 1);
                } finally {
                    // Recycled in finally, so the parcel returns to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            public final void onOpSuccess() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.dalvadex.live.room.ipc.IResultListener");
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }


    /**
     * Subclasses need only implement onOpFailed; asBinder returns null because this base is not
     * itself a Binder.
     */
    abstract class DefaultResultListener implements IResultListener {
        public final IBinder asBinder() {
            return null;
        }

        public final void onOpSuccess() {
        }
    }

}
