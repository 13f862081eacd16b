/*
 * Wraps a LoginResultListener kept in Holder's data field and forwards each call to it. When data
 * is null, onLoginResult and onOpSuccess do nothing and asBinder returns null.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;

public final class LoginResultProxy extends Holder<LoginResultListener> implements LoginResultListener {
    @Override
    public final IBinder asBinder() {
        LoginResultListener loginResultListener = this.data;
        if (loginResultListener != null) {
            return loginResultListener.asBinder();
        }
        return null;
    }

    @Override
    public final void onLoginResult(int code, String message) throws RemoteException {
        LoginResultListener loginResultListener = this.data;
        if (loginResultListener != null) {
            loginResultListener.onLoginResult(code, message);
        }
    }

    @Override
    public final void onOpSuccess() throws RemoteException {
        LoginResultListener loginResultListener = this.data;
        if (loginResultListener != null) {
            loginResultListener.onOpSuccess();
        }
    }

    /**
     * Takes any Object but casts it, so a value that is not a LoginResultListener throws
     * ClassCastException here; null passes the cast.
     */
    public LoginResultProxy(Object value) {
        super((LoginResultListener) value);
    }
}
