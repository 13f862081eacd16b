/*
 * Binder interface carrying two callbacks that each pass one int, identified by a fixed descriptor
 * string. Stub is the receiving side: its constructor attaches it under the descriptor, and
 * onTransact maps transaction code 1 to onComplete and 2 to onProgress. asInterface returns the
 * local object when the binder belongs to this process, and otherwise a Proxy2 that turns each
 * call into a synchronous transaction with the same codes.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIntCallback extends IInterface {

    public static abstract class Stub extends Binder implements IIntCallback {
        public static final int NO_TRANSACTION = 0;

        public static final class Proxy2 implements IIntCallback {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onComplete(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IIntCallback");
                    _data.writeInt(result);
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        int noTransaction = Stub.NO_TRANSACTION;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void onProgress(int bytesTransferred) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.cymeza.voicechat.sdk.push.IIntCallback");
                    _data.writeInt(bytesTransferred);
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        int noTransaction = Stub.NO_TRANSACTION;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static IIntCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("sg.cymeza.voicechat.sdk.push.IIntCallback");
            // A local object that is not an IIntCallback falls through to a new proxy.
            if (iin != null && (iin instanceof IIntCallback)) {
                return (IIntCallback) iin;
            }
            Proxy2 proxy = new Proxy2();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IIntCallback");
                onComplete(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("sg.cymeza.voicechat.sdk.push.IIntCallback");
                return true;
            } else {
                data.enforceInterface("sg.cymeza.voicechat.sdk.push.IIntCallback");
                onProgress(data.readInt());
                reply.writeNoException();
                return true;
            }
        }

        /**
         * Attaching under the descriptor is what lets queryLocalInterface in asInterface find this
         * object in-process.
         */
        public Stub() {
            attachInterface(this, "sg.cymeza.voicechat.sdk.push.IIntCallback");
        }
    }

    void onComplete(int i) throws RemoteException;

    void onProgress(int i) throws RemoteException;
}
