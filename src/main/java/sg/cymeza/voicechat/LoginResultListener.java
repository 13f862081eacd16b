/*
 * Defines a binder interface for two login callbacks, with a stub that receives them, a proxy that
 * sends them and a listener that ignores them. The proxy transacts code 1 for onOpSuccess and code
 * 2 for onLoginResult, and the stub maps those same codes back to the methods.
 */
package sg.cymeza.voicechat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LoginResultListener extends IInterface {
    void onLoginResult(int i, String str) throws RemoteException;

    void onOpSuccess() throws RemoteException;

    public abstract class LoginResultStub extends Binder implements LoginResultListener {
        public static LoginResultListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // If queryLocalInterface yields an object implementing this interface, it is used
            // directly; otherwise calls go through a proxy over the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.yy.sdk.service.ILoginResultListener");
            if (queryLocalInterface != null && (queryLocalInterface instanceof LoginResultListener)) {
                return (LoginResultListener) queryLocalInterface;
            }
            LoginResultProxy loginResultProxy = new LoginResultProxy();
            loginResultProxy.remote = iBinder;
            return loginResultProxy;
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes 1 to 16777215 are the Binder user range, FIRST_CALL_TRANSACTION to
            // LAST_CALL_TRANSACTION, and must carry the descriptor token. 1598968902 is
            // INTERFACE_TRANSACTION and is answered with the descriptor.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface("com.yy.sdk.service.ILoginResultListener");
            } else if (code == 1598968902) {
                reply.writeString("com.yy.sdk.service.ILoginResultListener");
                return true;
            }
            if (code == 1) {
                onOpSuccess();
                return true;
            } else if (code != 2) {
                // Any code other than 1 or 2, including user-range codes that passed the token
                // check, goes to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
            } else {
                // The int is read before the string, matching the proxy's write order; changing
                // the order on either side would mismatch the fields.
                int readInt = data.readInt();
                String readString = data.readString();
                onLoginResult(readInt, readString);
                return true;
            }
        }

        public static final class LoginResultProxy implements LoginResultListener {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onLoginResult(int i, String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.service.ILoginResultListener");
                    obtain.writeInt(i);
                    obtain.writeString(str);
                    // Flag 1 is FLAG_ONEWAY and the reply is null, so the call returns without
                    // waiting for the receiver, and no result comes back.
                    this.remote.transact(2, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }

            @Override
            public final void onOpSuccess() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.yy.sdk.service.ILoginResultListener");
                    this.remote.transact(1, obtain, null, 1);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }

    /**
     * Every callback does nothing and asBinder returns null, so this listener has no binder behind
     * it.
     */
    public class NullLoginResultListener implements LoginResultListener {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public void onLoginResult(int i, String str) throws RemoteException {
        }

        @Override
        public void onOpSuccess() throws RemoteException {
        }

    }

}
