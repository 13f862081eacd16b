/*
 * Binder interface for a network channel with two calls, reset and getStatEntity. Proxy marshals
 * each call into a Parcel and sends it to the remote binder with code 1 or 2. Stub receives those
 * codes in onTransact and runs the local implementation. Both sides use the same interface
 * descriptor, and enforceInterface throws on a token mismatch.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;

public interface INetChan extends IInterface {
    INetChanStatEntity getStatEntity() throws RemoteException;

    void reset() throws RemoteException;

    public static abstract class Stub extends Binder implements INetChan {
        public static final int FLAG_NONE = 0;

        public static final class Proxy implements INetChan {
            /**
             * Remote binder that receives every transaction from the proxy; it must be set before
             * any call.
             */
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void reset() throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally, whether the call
                // succeeds or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.liboverwall.INetChan");
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = Stub.FLAG_NONE;
                    }
                    // Rethrows an exception the remote side recorded in the reply in place of its
                    // normal result.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final INetChanStatEntity getStatEntity() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.liboverwall.INetChan");
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int i = Stub.FLAG_NONE;
                    }
                    reply.readException();
                    // Reads the presence flag the Stub writes: 1 means an entity follows, 0 means
                    // null.
                    return reply.readInt() != 0 ? INetChanStatEntity.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            INetChanStatEntity statEntity;
            // Code 1 runs reset and code 2 returns the stat entity. The descriptor query answers
            // with the interface name, and any other code falls back to Binder's default handling.
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface("sg.cymeza.voicechat.liboverwall.INetChan");
                    statEntity = getStatEntity();
                    reply.writeNoException();
                    if (statEntity != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // entity as a return value.
                        statEntity.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // Interface descriptor query
                    reply.writeString("sg.cymeza.voicechat.liboverwall.INetChan");
                    return true;
                }
            } else {
                // reset is dispatched through a cast to NetChanImpl, so any other Stub subclass
                // throws ClassCastException on code 1.
                data.enforceInterface("sg.cymeza.voicechat.liboverwall.INetChan");
                ((NetChanImpl) this).reset();
                reply.writeNoException();
                return true;
            }
        }
    }
}
