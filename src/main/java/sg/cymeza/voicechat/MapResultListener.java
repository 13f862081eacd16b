/*
 * Binder interface that delivers either a map result or an error code across processes under one
 * descriptor string. Stub is the receiving side: onTransact checks the caller's interface token,
 * then dispatches code 1 to onMapResult and code 2 to onErrorCode. Proxy is the sending side: it
 * writes the same token and payload and sends a one-way transaction with the matching code.
 * asInterface returns the local object when the binder lives in this process, and a new Proxy
 * otherwise.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface MapResultListener extends IInterface {
    void onErrorCode(final int code) throws RemoteException;

    void onMapResult(final Map result) throws RemoteException;

    abstract class Stub extends Binder implements MapResultListener {
        public static MapResultListener asInterface(final IBinder obj) {
            if (obj == null)
                return null;

            // A same-process binder yields its local implementation, so calls skip parceling; a
            // Proxy is built only for a remote binder.
            IInterface iInterface = obj.queryLocalInterface("com.yy.sdk.service.IMapResultListener");
            if (iInterface != null && iInterface instanceof MapResultListener)
                return (MapResultListener) iInterface;

            Proxy proxy = new Proxy();
            proxy.remote = obj;
            return proxy;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor
                // before any token check.
                case 1598968902:
                    reply.writeString("com.yy.sdk.service.IMapResultListener");
                    return true;
            }
            // Only codes in the user range, FIRST_CALL_TRANSACTION through LAST_CALL_TRANSACTION,
            // need the token. enforceInterface throws SecurityException on a mismatch.
            if (code >= 1 && code <= 0xffffff) {
                data.enforceInterface("com.yy.sdk.service.IMapResultListener");
            }
            switch (code) {
                case 1:
                    // The map is read with this class's loader and passed on through a cast to
                    // MapResultListenerStub, so a Stub that isn't one fails here with
                    // ClassCastException.
                    HashMap hashMap = data.readHashMap(this.getClass().getClassLoader());
                    ((MapResultListenerStub) this).onMapResult(hashMap);
                    return true;
                case 2:
                    int resultCode = data.readInt();
                    ((MapResultListenerStub) this).onErrorCode(resultCode);
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static final class Proxy implements MapResultListener {
            public IBinder remote;

            @Override
            public final void onMapResult(Map result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.service.IMapResultListener");
                    data.writeMap(result);
                    // Flag 1 is FLAG_ONEWAY: transact returns without waiting, and no reply parcel
                    // is used.
                    this.remote.transact(1, data, null, 1);
                } finally {
                    // The request parcel is recycled even when transact throws.
                    data.recycle();
                }
            }

            @Override
            public final void onErrorCode(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yy.sdk.service.IMapResultListener");
                    data.writeInt(errorCode);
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
