/*
 * Binder interface, in the standard AIDL shape, through which a client obtains three further
 * remote objects: an IAntibanConfig, an INetChanManager and an IProxyInfo. The client side uses
 * Stub.Proxy2, which turns each getter into a transaction on the remote binder. The service side
 * extends Stub, whose onTransact unpacks the request, calls the matching getter and writes back
 * the returned object's binder. Both sides must agree on the descriptor string and on the codes: 1
 * for getNetChanManager, 2 for getConfig and 3 for getProxyInfo.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAntiban extends IInterface {

    /**
     * Service-side base class: a subclass supplies the three getters, and onTransact routes
     * incoming calls to them.
     */
    public static abstract class Stub extends Binder implements IAntiban {
        public static final int DEFAULT_CODE = 0;

        /**
         * Client-side proxy. remote must be set to the service's binder before any getter is
         * called, and each call blocks until the service replies, because transact is called with
         * flags 0.
         */
        public static final class Proxy2 implements IAntiban {
            public IBinder remote;

            @Override
            public IAntibanConfig getConfig() throws RemoteException {
                // Both parcels are taken from the pool and are returned in the finally block, even
                // when the transaction throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The service checks this token with enforceInterface, so it must match the
                    // stub's descriptor string exactly.
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    // Rethrows any exception the service wrote into the reply, before the binder
                    // is read.
                    reply.readException();
                    IAntibanConfig config;
                    IBinder readStrongBinder = reply.readStrongBinder();
                    int i2 = IAntibanConfig.Stub.FLAG_NONE;
                    // A null binder means the service returned no config, and the caller gets
                    // null.
                    if (readStrongBinder == null) {
                        return null;
                    }
                    // In the same process the binder is the object itself, so it is returned
                    // directly; otherwise a new Proxy2 wraps the binder for remote calls.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.cymeza.voicechat.titan.antiban.IConfig");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof IAntibanConfig)) {
                        IAntibanConfig.Stub.Proxy2 proxy = new IAntibanConfig.Stub.Proxy2();
                        config = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        config = (IAntibanConfig) queryLocalInterface;
                    }
                    return config;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, the same one used for transact.
                return this.remote;
            }

            @Override
            public INetChanManager getNetChanManager() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    // Code 1 must match the onTransact branch that calls getNetChanManager.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    INetChanManager manager;
                    IBinder readStrongBinder = reply.readStrongBinder();
                    int i2 = INetChanManager.Stub.NONE;
                    if (readStrongBinder == null) {
                        return null;
                    }
                    // Same unwrapping as getConfig: a local INetChanManager is used as is, and a
                    // remote one gets its own proxy.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.cymeza.voicechat.liboverwall.INetChanManager");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof INetChanManager)) {
                        INetChanManager.Stub.Proxy2 proxy = new INetChanManager.Stub.Proxy2();
                        manager = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        manager = (INetChanManager) queryLocalInterface;
                    }
                    return manager;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IProxyInfo getProxyInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    // Code 3 selects getProxyInfo on the service side.
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    reply.readException();
                    IProxyInfo proxyInfo;
                    IBinder readStrongBinder = reply.readStrongBinder();
                    int i2 = IProxyInfo.Stub.DEFAULT_VALUE;
                    if (readStrongBinder == null) {
                        return null;
                    }
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("sg.cymeza.voicechat.proxy.IProxyInfo");
                    if (queryLocalInterface == null || !(queryLocalInterface instanceof IProxyInfo)) {
                        IProxyInfo.Stub.Proxy2 proxy = new IProxyInfo.Stub.Proxy2();
                        proxyInfo = proxy;
                        proxy.remote = readStrongBinder;
                    } else {
                        proxyInfo = (IProxyInfo) queryLocalInterface;
                    }
                    return proxyInfo;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so writing it into a Parcel hands the service object
            // itself to the other process.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IProxyInfo inetSockAddrProxy;
            IBinder binder;
            // Codes 1, 2 and 3 run the matching getter; the interface query code returns the
            // descriptor; any other code falls through to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // 1598968902 is Binder's INTERFACE_TRANSACTION code, answered with the
                        // descriptor string and no token check.
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("sg.cymeza.voicechat.titan.antiban.IAntiban");
                        return true;
                    }
                    data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    inetSockAddrProxy = getProxyInfo();
                    // writeNoException has to precede the result so the proxy's readException
                    // finds the success marker first. A null result is sent as a null binder.
                    reply.writeNoException();
                    if (inetSockAddrProxy != null) {
                        binder = inetSockAddrProxy.asBinder();
                    } else {
                        binder = null;
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                }
                data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
                IAntibanConfig configChangeProxy = getConfig();
                reply.writeNoException();
                reply.writeStrongBinder(configChangeProxy != null ? configChangeProxy.asBinder() : null);
                return true;
            }
            data.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
            INetChanManager netChanManager = getNetChanManager();
            reply.writeNoException();
            if (netChanManager != null) {
                binder = netChanManager.asBinder();
            } else {
                binder = null;
            }
            reply.writeStrongBinder(binder);
            return true;
        }
    }

    IAntibanConfig getConfig() throws RemoteException;

    INetChanManager getNetChanManager() throws RemoteException;

    IProxyInfo getProxyInfo() throws RemoteException;
}
