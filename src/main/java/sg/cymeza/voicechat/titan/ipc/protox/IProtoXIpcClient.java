/*
 * Declares a binder interface through which one process hands another two binders: an
 * IProtoXIpcBridge and an IPCServerAidlHandler. On the calling side the proxy sends code 1 for the
 * handler and code 2 for the bridge. It reads back a strong binder and turns it into a typed
 * object: null for a null binder, the local object if it lives in this process, otherwise a new
 * proxy wrapping it. On the serving side onTransact casts itself to ProtoXIpcClientImpl. It writes
 * that object's server for code 2 and the result of getServerHandler for code 1.
 */
package sg.cymeza.voicechat.titan.ipc.protox;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProtoXIpcClient extends IInterface {
    IProtoXIpcBridge getBridge() throws RemoteException;

    IPCServerAidlHandler getServerHandler() throws RemoteException;

    public static abstract class ProtoXIpcClientStub extends Binder implements IProtoXIpcClient {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static final class ProtoXIpcClientProxy implements IProtoXIpcClient {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient
            public final IPCServerAidlHandler getServerHandler() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        int i = defaultCode;
                    }
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    int i2 = IPCServerAidlHandler.IPCServerAidlHandlerStub.NO_FLAGS;
                    // A null binder in the reply means the server side had no handler, and it is
                    // passed on to the caller as null.
                    if (_result == null)
                        return null;
                    // When the binder belongs to this process, queryLocalInterface returns the
                    // object itself, so calls skip marshalling. Otherwise a proxy forwards calls
                    // across the process boundary.
                    IInterface iInterface = _result.queryLocalInterface("sg.cymeza.voicechat.titan.ipc.protox.IIPCServerAidlHandler");
                    if (iInterface != null && iInterface instanceof IPCServerAidlHandler)
                        return (IPCServerAidlHandler) iInterface;
                    IPCServerAidlHandler.IPCServerAidlHandlerStub.IPCServerAidlHandlerProxy proxy = new IPCServerAidlHandler.IPCServerAidlHandlerStub.IPCServerAidlHandlerProxy();
                    proxy.remote = _result;
                    return proxy;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // sg.cymeza.voicechat.titan.ipc.protox.IProtoXIpcClient
            public final IProtoXIpcBridge getBridge() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
                    if (!this.remote.transact(2, _data, _reply, 0)) {
                        int i = defaultCode;
                    }
                    _reply.readException();
                    IBinder _result = _reply.readStrongBinder();
                    int i2 = IProtoXIpcBridge.ProtoXIpcBridgeStub.defaultCode;
                    if (_result == null)
                        return null;
                    // The descriptor must match the one the bridge object was attached with for
                    // the local lookup to succeed.
                    IInterface iInterface = _result.queryLocalInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCBridge");
                    if (iInterface != null && iInterface instanceof IProtoXIpcBridge)
                        return (IProtoXIpcBridge) iInterface;
                    IProtoXIpcBridge.ProtoXIpcBridgeStub.ProtoXIpcBridgeProxy proxy = new IProtoXIpcBridge.ProtoXIpcBridgeStub.ProtoXIpcBridgeProxy();
                    proxy.remote = _result;
                    return proxy;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static final int defaultCode = 0;

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 2) {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
                ProtoXIpcClientImpl client = (ProtoXIpcClientImpl) this;
                reply.writeNoException();
                // The IPCServer is written as a binder as it is, so its server field must already
                // be set by the time this call arrives.
                IPCServer _result = client.server;
                reply.writeStrongBinder(_result);
                return true;
            } else if (code != 1) {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            } else {
                data.enforceInterface("sg.cymeza.voicechat.titan.ipc.protox.IProtoXIPCClient");
                IPCServerAidlHandler _result2 = ((ProtoXIpcClientImpl) this).getServerHandler();
                reply.writeNoException();
                // A non-null handler is cast to IPCServerAidlHandlerStub, so the handler returned
                // must be a stub instance that can travel as a binder.
                reply.writeStrongBinder(_result2 == null ? null : (IPCServerAidlHandler.IPCServerAidlHandlerStub) _result2);
                return true;
            }
        }
    }
}
