package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder contract through which the room service hands out the current user's id, protocol version and link status. */
public interface IUserInfoStub extends IInterface {
    String DESCRIPTOR = "sg.dalvadex.live.room.ipc.IUserInfoStub";

    int getUserId() throws RemoteException;

    int getVersion() throws RemoteException;

    int getLinkStatus() throws RemoteException;

    abstract class Stub extends Binder implements IUserInfoStub {
        static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getLinkStatus = IBinder.FIRST_CALL_TRANSACTION + 2;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int result;
            switch (code) {
                case TRANSACTION_getUserId:
                    data.enforceInterface(DESCRIPTOR);
                    result = getUserId();
                    break;
                case TRANSACTION_getVersion:
                    data.enforceInterface(DESCRIPTOR);
                    result = getVersion();
                    break;
                case TRANSACTION_getLinkStatus:
                    data.enforceInterface(DESCRIPTOR);
                    result = getLinkStatus();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        public static final class Proxy implements IUserInfoStub {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private int call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getUserId() throws RemoteException {
                return call(TRANSACTION_getUserId);
            }

            @Override
            public int getVersion() throws RemoteException {
                return call(TRANSACTION_getVersion);
            }

            @Override
            public int getLinkStatus() throws RemoteException {
                return call(TRANSACTION_getLinkStatus);
            }
        }
    }
}
