package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRegPushEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCRequestEntity;
import sg.cymeza.voicechat.titan.ipc.protox.entity.IPCResponseEntity;

/**
 * Binder interface of the service process's ProtoX IPC server: a client process hands it its
 * callback, its requests and its push registrations, and gets replies and pushes on the callback.
 */
public interface IPCServerAidlHandler extends IInterface {
    String DESCRIPTOR = "sg.cymeza.voicechat.titan.ipc.protox.IIPCServerAidlHandler";

    void setClientCallback(ClientCallback callback) throws RemoteException;

    void sendRequest(IPCRequestEntity request) throws RemoteException;

    void regPush(IPCRegPushEntity regPush) throws RemoteException;

    /** The service's TitanStat as a marshalled parcel, or null when it has none. */
    byte[] getTitanStatBytes() throws RemoteException;

    abstract class IPCServerAidlHandlerStub extends Binder implements IPCServerAidlHandler {
        public static final int NO_FLAGS = 0;
        static final int TRANSACTION_setClientCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendRequest = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_regPush = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getTitanStatBytes = IBinder.FIRST_CALL_TRANSACTION + 3;

        public IPCServerAidlHandlerStub() {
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
                case TRANSACTION_setClientCallback:
                    data.enforceInterface(DESCRIPTOR);
                    setClientCallback(ClientCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendRequest:
                    data.enforceInterface(DESCRIPTOR);
                    sendRequest(data.readInt() != 0 ? IPCRequestEntity.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_regPush:
                    data.enforceInterface(DESCRIPTOR);
                    regPush(data.readInt() != 0 ? IPCRegPushEntity.CREATOR.createFromParcel(data) : null);
                    return true;
                case TRANSACTION_getTitanStatBytes:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] result = getTitanStatBytes();
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class IPCServerAidlHandlerProxy implements IPCServerAidlHandler {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setClientCallback(ClientCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_setClientCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRequest(IPCRequestEntity request) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeEntity(data, request);
                    remote.transact(TRANSACTION_sendRequest, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void regPush(IPCRegPushEntity regPush) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeEntity(data, regPush);
                    remote.transact(TRANSACTION_regPush, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public byte[] getTitanStatBytes() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTitanStatBytes, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** The client process's side: the server sends it replies and pushes. */
    interface ClientCallback extends IInterface {
        String DESCRIPTOR = "sg.cymeza.voicechat.titan.ipc.protox.IIPCClientCallback";

        void onResponse(IPCResponseEntity response) throws RemoteException;

        void onPush(IPCPushEntity push) throws RemoteException;

        abstract class Stub extends Binder implements ClientCallback {
            static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;
            static final int TRANSACTION_onPush = IBinder.FIRST_CALL_TRANSACTION + 1;

            public Stub() {
                attachInterface(this, DESCRIPTOR);
            }

            public static ClientCallback asInterface(IBinder binder) {
                if (binder == null) {
                    return null;
                }
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof ClientCallback) {
                    return (ClientCallback) local;
                }
                Proxy proxy = new Proxy();
                proxy.remote = binder;
                return proxy;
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
                    case TRANSACTION_onResponse:
                        data.enforceInterface(DESCRIPTOR);
                        onResponse(data.readInt() != 0 ? IPCResponseEntity.CREATOR.createFromParcel(data) : null);
                        return true;
                    case TRANSACTION_onPush:
                        data.enforceInterface(DESCRIPTOR);
                        onPush(data.readInt() != 0 ? IPCPushEntity.CREATOR.createFromParcel(data) : null);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }

            public static final class Proxy implements ClientCallback {
                public IBinder remote;

                @Override
                public IBinder asBinder() {
                    return remote;
                }

                @Override
                public void onResponse(IPCResponseEntity response) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        writeEntity(data, response);
                        remote.transact(TRANSACTION_onResponse, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                }

                @Override
                public void onPush(IPCPushEntity push) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        writeEntity(data, push);
                        remote.transact(TRANSACTION_onPush, data, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        data.recycle();
                    }
                }
            }
        }
    }

    /** Writes a presence flag, then the entity when there is one. */
    static void writeEntity(Parcel data, android.os.Parcelable entity) {
        if (entity != null) {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
    }
}
