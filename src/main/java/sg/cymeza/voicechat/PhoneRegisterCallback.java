/*
 * Turns a bind-status result bundle into a call on a UserBindStatusListener after recording the
 * session's end with the result code.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PhoneRegisterCallback implements ResultCallback10 {
    public final String sessionKey;
    public final UserBindStatusListener listener;

    public PhoneRegisterCallback(String sessionKey, UserBindStatusListener listener) {
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        int resCode = bundle.getInt("result_code");
        SessionStatManager.getInstance().markSessionEnd(resCode, this.sessionKey);
        // Missing keys read as 0 and false, the Bundle defaults.
        long phone = bundle.getLong("phone_number");
        boolean isRegistered = bundle.getBoolean("user_registered");
        boolean isPassword = bundle.getBoolean("user_password_set");
        UserBindStatusListener callbackListener = this.listener;

        try {
            if (resCode == 0) {
                callbackListener.onStatusReceived(phone, isRegistered, isPassword);
                return;
            }

            // Failure reports only the code and phone number; a RemoteException from either call
            // is caught with no further action.
            callbackListener.onStatusFailed(resCode, phone);
        } catch (RemoteException e) {
        }

    }
}
