/*
 * Declares the callback contract for config fetch results, along with its Binder plumbing. The
 * stub unpacks incoming transactions into onConfigFetched or onError, and the proxy packs those
 * same calls into one-way transactions on a remote binder. Code 1 carries a map and code 2 carries
 * an int, so the proxy's write order and the stub's read order must stay matched.
 */
package com.yy.sdk.module.serverconfig;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IFetchServerConfigListener extends IInterface {
    void onConfigFetched(Map map) throws RemoteException;

    void onError(int code) throws RemoteException;

    abstract class IFetchServerConfigListenerStub extends Binder implements IFetchServerConfigListener {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 through 16777215 form the user call range and must carry the interface
            // token. The other special code is the Binder interface-descriptor query, which is
            // answered with the descriptor string.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                return true;
            }
            if (code == 1) {
                // The map is read with this class's loader so that custom value types inside it
                // can be unparceled.
                onConfigFetched(data.readHashMap(getClass().getClassLoader()));
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onError(data.readInt());
                return true;
            }
        }

        public static final class IFetchServerConfigListenerProxy implements IFetchServerConfigListener {
            /**
             * Must be set before any call, since both methods transact on it directly.
             */
            public IBinder remote;

            @Override
            public final void onConfigFetched(Map map) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                    data.writeMap(map);
                    // Flag 1 makes the call one-way, so no reply parcel is used and the caller
                    // does not wait for the listener to run.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void onError(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.module.serverconfig.IFetchServerConfigListener");
                    data.writeInt(code);
                    this.remote.transact(2, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
