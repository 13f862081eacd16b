package sg.cymeza.voicechat;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Login-result callback handed to the service for one screen: forwards results to {@link #value} until the
 * screen clears it, after which late results are dropped.
 */
public final class OpCallbackWrapper implements AccountSession {
    public volatile LoginResultListener value;

    public OpCallbackWrapper(LoginResultListener value) {
        this.value = value;
    }

    @Override
    public void onLoginResult(int result, String message) throws RemoteException {
        LoginResultListener target = value;
        if (target != null) {
            target.onLoginResult(result, message);
        }
    }

    @Override
    public void onOpSuccess() throws RemoteException {
        LoginResultListener target = value;
        if (target != null) {
            target.onOpSuccess();
        }
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
