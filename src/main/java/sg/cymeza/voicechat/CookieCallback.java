/*
 * Receives a result bundle for a session, records the session's end with its result code, and
 * relays the cookie and salt to a ResultService listener.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class CookieCallback implements ResultCallback10 {
    public final String sessionKey;
    public final ResultService listener;

    public CookieCallback(String sessionKey, ResultService listener) {
        this.sessionKey = sessionKey;
        this.listener = listener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without result_code is handled as
        // success.
        int resCode = bundle.getInt("result_code");
        byte[] cookie = bundle.getByteArray("cookie");
        byte[] salt = bundle.getByteArray("salt");
        String prevPhoneUserNick = bundle.getString("prevPhoneUserNick");
        SessionStatManager.getInstance().markSessionEnd(resCode, this.sessionKey);
        ResultService callbackListener = this.listener;

        try {
            if (resCode == 0) {
                callbackListener.onCheckResult(resCode, cookie, salt);
                return;
            }

            // Only non-zero codes pass prevPhoneUserNick on; a RemoteException from either
            // listener call is caught and nothing else happens.
            callbackListener.onCheckResultWithMessage(resCode, cookie, salt, prevPhoneUserNick);
        } catch (RemoteException e) {
        }

    }
}
