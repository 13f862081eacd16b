/*
 * Declares a binder interface with two int queries, a status code and a connection state, plus a
 * stub and a proxy for it. The proxy marshals each call into a transaction: it writes the
 * interface token, sends code 1 or 2, then reads an exception marker followed by an int. The
 * stub's onTransact answers codes 1 and 2 by casting itself to IPCServer. It answers codes 3 and 4
 * by starting or disconnecting the protoX connection held by ProtoXIpcHelper's sProtoSource, which
 * takes no payload and returns no value.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import sg.cymeza.voicechat.protox.ProtoDispatcher;

/**
 * Both methods cross a process boundary through Binder, so either can throw RemoteException when
 * the remote side has died.
 */
public interface IProtoXIpcBridge extends IInterface {
    int getStatusCode() throws RemoteException;

    int getConnectionState() throws RemoteException;

    /**
     * Server-side base class. onTransact casts this to IPCServer for codes 1 and 2, so only an
     * IPCServer subclass can answer those calls.
     */
    public static abstract class ProtoXIpcBridgeStub extends Binder implements IProtoXIpcBridge {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * The caller must assign remote right after construction and before any call; getBridge in
         * IProtoXIpcClient does this.
         */
        public static final class ProtoXIpcBridgeProxy implements IProtoXIpcBridge {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcBridge
            public final int getStatusCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor that onTransact checks with
                    // enforceInterface, or the server rejects the call.
                    _data.writeInterfaceToken("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        int i = defaultCode;
                    }
                    // The reads must follow the order onTransact writes: readException first
                    // rethrows any error reported remotely, then the int result is read.
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcBridge
            public final int getConnectionState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                    // Code 2 pairs with the code 2 branch of onTransact, while getStatusCode uses
                    // code 1.
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        int i = defaultCode;
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static final int defaultCode = 0;

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            if (code == 2) {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                _result = ((IPCServer) this).getConnectionState();
            } else if (code == 3) {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                ((ProtoDispatcher) ProtoXIpcHelper.getInstance().sProtoSource).protoX.startAndKeepConnected();
                reply.writeNoException();
                return true;
            } else if (code == 4) {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                ((ProtoDispatcher) ProtoXIpcHelper.getInstance().sProtoSource).protoX.disconnect();
                reply.writeNoException();
                return true;
            } else if (code != 1) {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                _result = ((IPCServer) this).getStatusCode();
            }
            // Shared tail for codes 1 and 2: it writes the no-exception marker and then the int
            // that the proxy reads back.
            reply.writeNoException();
            reply.writeInt(_result);
            return true;
        }
    }
}
