package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The login-result callback ({@link LoginResultListener}) as the service side receives it over binder. */
public interface AccountSession extends LoginResultListener {

    final class LoginResultBinder {
        private static final String DESCRIPTOR = "com.yy.sdk.service.ILoginResultListener";

        private LoginResultBinder() {
        }

        /** The callback behind the binder: the local object in the same process, a proxy otherwise. */
        public static AccountSession asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof AccountSession) {
                return (AccountSession) local;
            }
            return new Forwarder(LoginResultListener.LoginResultStub.asInterface(binder));
        }

        private static final class Forwarder implements AccountSession {
            private final LoginResultListener target;

            Forwarder(LoginResultListener target) {
                this.target = target;
            }

            @Override
            public IBinder asBinder() {
                return target.asBinder();
            }

            @Override
            public void onLoginResult(int code, String data) throws RemoteException {
                target.onLoginResult(code, data);
            }

            @Override
            public void onOpSuccess() throws RemoteException {
                target.onOpSuccess();
            }
        }
    }
}
