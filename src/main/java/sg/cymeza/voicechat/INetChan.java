package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.liboverwall.INetChanStatEntity;

/**
 * Binder interface: transaction 1 resets the channel, transaction 2 fetches its stat entity.
 */
public interface INetChan extends IInterface {
    INetChanStatEntity getStatEntity() throws RemoteException;

    void reset() throws RemoteException;

    public static abstract class Stub extends Binder implements INetChan {
        public static final int FLAG_NONE = 0;

        public static final class Proxy implements INetChan {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void reset() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must match the descriptor the stub enforces, or the remote side
                    // rejects the call.
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.liboverwall.INetChan");
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.FLAG_NONE;
                    }
                    // Rethrows any exception the remote side wrote before reply data is read.
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled on every path, including when an exception is
                    // thrown.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final INetChanStatEntity getStatEntity() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.liboverwall.INetChan");
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int i = Stub.FLAG_NONE;
                    }
                    obtain2.readException();
                    // A leading int flags presence: nonzero means an entity follows, zero means
                    // null.
                    return obtain2.readInt() != 0 ? INetChanStatEntity.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            INetChanStatEntity statEntity;
            if (i != 1) {
                if (i == 2) {
                    parcel.enforceInterface("sg.cymeza.voicechat.liboverwall.INetChan");
                    statEntity = getStatEntity();
                    parcel2.writeNoException();
                    if (statEntity != null) {
                        // Writes the presence flag the proxy reads before the entity itself.
                        parcel2.writeInt(1);
                        statEntity.writeToParcel(parcel2, 1);
                    } else {
                        parcel2.writeInt(0);
                    }
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    // Interface descriptor query
                    parcel2.writeString("sg.cymeza.voicechat.liboverwall.INetChan");
                    return true;
                }
            } else {
                // Code 1 casts this stub to NetChanImpl, so any other subclass fails on reset.
                parcel.enforceInterface("sg.cymeza.voicechat.liboverwall.INetChan");
                ((NetChanImpl) this).reset();
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
