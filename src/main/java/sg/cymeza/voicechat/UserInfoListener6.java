/*
 * Binder interface for user-info callbacks under the descriptor
 * com.yy.sdk.module.userinfo.IAppUserInfoListener. Stub is the receiving side: onTransact decodes
 * transaction 1 into onUserInfoUpdated and transaction 2 into onUserInfoResult. Proxy2 is the
 * sending side and writes the same codes and argument order into a Parcel. asInterface picks
 * between them, so a caller in the same process gets the local object and other callers get a
 * proxy over the binder.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

public interface UserInfoListener6 extends IInterface {
    void onUserInfoResult(int i) throws RemoteException;

    void onUserInfoUpdated(int[] iArr, AppUserInfoMap[] appUserInfoMapArr) throws RemoteException;

    public abstract static class Stub extends Binder implements UserInfoListener6 {

        /**
         * Proxy2 has no constructor arguments; asInterface sets remote right after creating it.
         */
        public static final class Proxy2 implements UserInfoListener6 {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onUserInfoUpdated(int[] iArr, AppUserInfoMap[] appUserInfoMapArr) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    // The interface token must come first, and the int array must precede the
                    // typed array, because onTransact reads them in that order.
                    obtain.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserInfoListener");
                    obtain.writeIntArray(iArr);
                    obtain.writeTypedArray(appUserInfoMapArr, 0);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // receiver to run.
                    this.remote.transact(1, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel is recycled in finally, so it goes back to the pool even when
                    // transact throws.
                    obtain.recycle();
                }
            }

            @Override
            public final void onUserInfoResult(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.module.userinfo.IAppUserInfoListener");
                    obtain.writeInt(i);
                    this.remote.transact(2, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        public static UserInfoListener6 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A binder living in this process returns its own UserInfoListener6 here, so calls
            // skip marshalling entirely.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.yy.sdk.module.userinfo.IAppUserInfoListener");
            if (queryLocalInterface != null && (queryLocalInterface instanceof UserInfoListener6)) {
                return (UserInfoListener6) queryLocalInterface;
            }
            Proxy2 proxy = new Proxy2();
            proxy.remote = iBinder;
            return proxy;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user call codes are checked against the interface token; system codes such as
            // INTERFACE_TRANSACTION carry none.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.yy.sdk.module.userinfo.IAppUserInfoListener");
            }
            // For INTERFACE_TRANSACTION, the descriptor is written back so the caller can identify
            // this interface.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                if (code != 1) {
                    if (code != 2) {
                        // Codes other than 1 and 2 fall through to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                    }
                    onUserInfoResult(data.readInt());
                    return true;
                }
                // Arguments are read in the order Proxy2 wrote them, with the typed array rebuilt
                // through AppUserInfoMap.CREATOR.
                onUserInfoUpdated(data.createIntArray(), data.createTypedArray(AppUserInfoMap.CREATOR));
                return true;
            }
            reply.writeString("com.yy.sdk.module.userinfo.IAppUserInfoListener");
            return true;
        }
    }
}
