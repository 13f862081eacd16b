package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with three calls, each returning another binder: code 1 is getNetChanManager, 2
 * is getConfig, 3 is getProxyInfo. Proxy2 and onTransact must keep these codes and the descriptor
 * string identical.
 */
public interface IAntiban extends IInterface {

    public static abstract class Stub extends Binder implements IAntiban {
        public static final int DEFAULT_CODE = 0;

        /**
         * Client side. Each call writes the descriptor, transacts, rethrows any remote exception
         * through readException, then wraps the returned binder.
         */
        public static final class Proxy2 implements IAntiban {
            public IBinder remote;

            @Override
            public IAntibanConfig getConfig() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    // A false transact result is not acted on, and the reply is still read.
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                    IAntibanConfig config;
                    IBinder readStrongBinder = obtain2.readStrongBinder();
                    int i2 = IAntibanConfig.Stub.FLAG_NONE;
                    if (readStrongBinder == null) {
                        return null;
                    }
                    // A binder from the same process returns its local object directly. Otherwise
                    // a proxy is built around it. A null binder yields null.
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
                    // Both parcels are recycled on every path, including the early null return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public INetChanManager getNetChanManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                    INetChanManager manager;
                    IBinder readStrongBinder = obtain2.readStrongBinder();
                    int i2 = INetChanManager.Stub.NONE;
                    if (readStrongBinder == null) {
                        return null;
                    }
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
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IProxyInfo getProxyInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        int i = Stub.DEFAULT_CODE;
                    }
                    obtain2.readException();
                    IProxyInfo proxyInfo;
                    IBinder readStrongBinder = obtain2.readStrongBinder();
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
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            IProxyInfo inetSockAddrProxy;
            IBinder binder;
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString("sg.cymeza.voicechat.titan.antiban.IAntiban");
                        return true;
                    }
                    // enforceInterface rejects a mismatched descriptor before any work is done.
                    parcel.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
                    inetSockAddrProxy = getProxyInfo();
                    // The no-exception header must come before the binder, so that the client's
                    // readException consumes it first.
                    parcel2.writeNoException();
                    if (inetSockAddrProxy != null) {
                        binder = inetSockAddrProxy.asBinder();
                    } else {
                        binder = null;
                    }
                    parcel2.writeStrongBinder(binder);
                    return true;
                }
                parcel.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
                IAntibanConfig configChangeProxy = getConfig();
                parcel2.writeNoException();
                parcel2.writeStrongBinder(configChangeProxy != null ? configChangeProxy.asBinder() : null);
                return true;
            }
            parcel.enforceInterface("sg.cymeza.voicechat.titan.antiban.IAntiban");
            INetChanManager netChanManager = getNetChanManager();
            parcel2.writeNoException();
            if (netChanManager != null) {
                binder = netChanManager.asBinder();
            } else {
                binder = null;
            }
            parcel2.writeStrongBinder(binder);
            return true;
        }
    }

    IAntibanConfig getConfig() throws RemoteException;

    INetChanManager getNetChanManager() throws RemoteException;

    IProxyInfo getProxyInfo() throws RemoteException;
}
