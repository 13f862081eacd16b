/*
 * Binder interface for asking, across processes, for an auth token for a package and service name,
 * with the answer delivered later to a listener. Stub receives transactions and unpacks them into
 * requestAuthToken. Proxy packs a call into a one-way transaction for a remote Stub. The parcel
 * layout Proxy writes (interface token, package name, service name, listener binder) must match
 * the order in which Stub reads it.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yy.sdk.module.userinfo.AppWebAuthToken;

public interface IAppWebAuthToken extends IInterface {
    void requestAuthToken(String packageName, String serviceName, IAuthTokenListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IAppWebAuthToken {
        public static final int DEFAULT_IMPL;

        static {
            DEFAULT_IMPL = 0;
        }

        public Stub() {
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Lets a caller check which interface descriptor this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("sg.cymeza.voicechat.web.security.IAppWebAuthToken");
                    return true;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("sg.cymeza.voicechat.web.security.IAppWebAuthToken");
                    String packageName = data.readString();
                    String serviceName = data.readString();
                    // A null binder means no listener. A binder living in this process whose local
                    // interface is an IAuthTokenListener is used directly, and any other binder is
                    // wrapped in a Proxy2 so calls go back over IPC.
                    IBinder remote = data.readStrongBinder();
                    IAuthTokenListener listener;
                    if (remote == null) {
                        listener = null;
                    } else {
                        IInterface listenerBase = remote.queryLocalInterface("sg.cymeza.voicechat.web.security.IGetAuthTokenListener");
                        if (listenerBase != null && listenerBase instanceof IAuthTokenListener) {
                            listener = (IAuthTokenListener) listenerBase;
                        } else {
                            IAuthTokenListener.Stub.Proxy2 proxy = new IAuthTokenListener.Stub.Proxy2();
                            listener = proxy;
                            proxy.remote = remote;
                        }
                    }
                    // Dispatch assumes the concrete Stub is an AppWebAuthToken; another subclass
                    // would fail here with ClassCastException.
                    AppWebAuthToken authToken = (AppWebAuthToken) this;
                    authToken.requestAuthToken(packageName, serviceName, listener);
                    return true;
                }
            }
        }

        public static final class Proxy implements IAppWebAuthToken {
            public IBinder remote;

            @Override
            public final void requestAuthToken(String packageName, String serviceName, IAuthTokenListener listener) throws RemoteException {
                Parcel dataParcel = Parcel.obtain();
                try {
                    dataParcel.writeInterfaceToken("sg.cymeza.voicechat.web.security.IAppWebAuthToken");
                    dataParcel.writeString(packageName);
                    dataParcel.writeString(serviceName);
                    dataParcel.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // FLAG_ONEWAY returns without waiting for the remote side, so no reply parcel
                    // is used and the outcome reaches the caller only through the listener.
                    if (!remote.transact(IBinder.FIRST_CALL_TRANSACTION, dataParcel, null, IBinder.FLAG_ONEWAY)) {
                        int defaultImpl = Stub.DEFAULT_IMPL;
                    }
                } finally {
                    // The request parcel is recycled even when transact throws.
                    dataParcel.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
