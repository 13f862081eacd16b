package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the anti-ban channel stat service: transaction 1 registers a channel listener. */
public interface INetChanManager extends IInterface {
    void registerListener(INetChan listener) throws RemoteException;

    public static abstract class Stub extends Binder implements INetChanManager {
        public static final int NONE = 0;
        public static final String DESCRIPTOR = "sg.cymeza.voicechat.liboverwall.INetChanManager";

        public static final class Proxy2 implements INetChanManager {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void registerListener(INetChan listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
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
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IBinder binder = data.readStrongBinder();
            INetChan listener = null;
            if (binder != null) {
                IInterface local = binder.queryLocalInterface("sg.cymeza.voicechat.liboverwall.INetChan");
                if (local instanceof INetChan) {
                    listener = (INetChan) local;
                } else {
                    INetChan.Stub.Proxy proxy = new INetChan.Stub.Proxy();
                    proxy.remote = binder;
                    listener = proxy;
                }
            }
            registerListener(listener);
            reply.writeNoException();
            return true;
        }
    }
}
