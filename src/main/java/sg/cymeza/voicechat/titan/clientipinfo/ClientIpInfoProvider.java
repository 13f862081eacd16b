/*
 * Lets one process query another for the current client IP info and register an update listener
 * over Binder. Code 1 carries setListener as a one-way call with the listener's binder or null.
 * Code 2 carries getIpInfo as a blocking call whose reply holds an exception header, a presence
 * int and the data. On the stub side, code 1 resolves the binder to a local listener or wraps it
 * in IpInfoListenerProxy, then hands it to ClientIpInfoStub.setListener. Code 2 replies with that
 * stub's service.clientIpInfo. Proxy methods rethrow RemoteException unchecked through
 * sneakyThrow, because the interface methods declare no exceptions.
 */
package sg.cymeza.voicechat.titan.clientipinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import sg.cymeza.voicechat.ClientIpInfoStub;

public interface ClientIpInfoProvider extends IInterface {

    abstract class IpInfoStub extends Binder implements ClientIpInfoProvider {

        public static final class IpInfoProxy implements ClientIpInfoProvider {
            public IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider
            public void setListener(ClientIpInfoListener listener) {
                try {
                    Parcel obtain = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo");
                        // A null listener sends a null binder, which the stub passes on to
                        // setListener as null.
                        obtain.writeStrongBinder(listener != null ? listener.asBinder() : null);
                        // Code 1 matches the stub's setListener branch; flag 1 makes the call
                        // one-way, so there is no reply to read.
                        if (!this.remote.transact(0b1, obtain, null, 0b1)) {
                            int flags = IpInfoStub.defaultFlags;
                        }
                    } finally {
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    // sneakyThrow never returns normally; the throw keyword only satisfies the
                    // compiler's flow analysis.
                    throw sneakyThrow(e);
                }
            }

            @Override // sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoProvider
            public ClientIpInfoData getIpInfo() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo");
                        // Flags 0 make this a blocking call that fills obtain2 with the stub's
                        // reply.
                        if (!this.remote.transact(0b10, obtain, obtain2, 0)) {
                            int flags = IpInfoStub.defaultFlags;
                        }
                        // Pairs with writeNoException on the stub side and rethrows any exception
                        // written into the reply.
                        obtain2.readException();
                        // A zero presence int means the serving process holds no info, so null is
                        // returned.
                        ClientIpInfoData ipInfoData = obtain2.readInt() != 0 ? new ClientIpInfoData(obtain2) : null;
                        return ipInfoData;
                    } finally {
                        // Both parcels are recycled even when reading the reply throws.
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The generic cast is erased at runtime, so the checked exception leaves
                // undeclared.
                throw (T) thrown;
            }
        }

        public static final int defaultFlags = 0;

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                ClientIpInfoListener ls = null;
                if (code == 0b1) {
                    data.enforceInterface("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo");
                    IBinder stb = data.readStrongBinder();
                    if (stb != null) {
                        // When the binder lives in this process, queryLocalInterface returns the
                        // listener object itself, so calls to it skip parcelling.
                        IInterface iInterfaceQueryLocalInterface = stb.queryLocalInterface("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfoUpdateListener");
                        if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof ClientIpInfoListener)) {
                            ClientIpInfoListener.IpInfoListenerStub.IpInfoListenerProxy proxy = new ClientIpInfoListener.IpInfoListenerStub.IpInfoListenerProxy();
                            proxy.remote = stb;
                            ls = proxy;
                        } else {
                            ls = (ClientIpInfoListener) iInterfaceQueryLocalInterface;
                        }
                    }
                    ((ClientIpInfoStub) this).setListener(ls);
                    return true;
                }
                if (code != 0b10) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo");
                // The stub must be a ClientIpInfoStub for these casts; its service field supplies
                // the value returned.
                ClientIpInfoData ipInfo = ((ClientIpInfoStub) this).service.clientIpInfo;
                reply.writeNoException();
                if (ipInfo != null) {
                    reply.writeInt(0b1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the object as a method return value.
                    ipInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            reply.writeString("sg.cymeza.voicechat.titan.clientipinfo.IClientIpInfo");
            return true;
        }
    }

    ClientIpInfoData getIpInfo();

    void setListener(ClientIpInfoListener clientIpInfoListener);
}
