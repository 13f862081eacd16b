package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Weak-network flag that the stat process pushes to the other processes over binder. */
public interface INetworkQualityProvider extends IInterface {
    String DESCRIPTOR = "sg.cymeza.voicechat.titan.stat.INetworkQualityProvider";

    void setReportingEnabled(boolean enabled) throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements INetworkQualityProvider {
        static final int TRANSACTION_setReportingEnabled = 1;
        static final int TRANSACTION_isReady = 2;

        public static INetworkQualityProvider asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INetworkQualityProvider) {
                return (INetworkQualityProvider) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_setReportingEnabled) {
                data.enforceInterface(DESCRIPTOR);
                setReportingEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_isReady) {
                data.enforceInterface(DESCRIPTOR);
                boolean ready = isReady();
                reply.writeNoException();
                reply.writeInt(ready ? 1 : 0);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements INetworkQualityProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setReportingEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(TRANSACTION_setReportingEnabled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isReady, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
