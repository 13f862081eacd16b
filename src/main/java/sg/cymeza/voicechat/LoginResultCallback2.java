/*
 * Turns a login result Bundle into a call on a LoginResultListener through
 * LiveServiceImpl.dispatchLoginResult, logging the raw code and data first.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class LoginResultCallback2 implements ResultCallback10 {
    public LoginResultCallback2(LiveServiceImpl client, LoginResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        client.getClass();
        // A missing result_code reads as 12, so only an explicit 0 counts as success.
        int resultCode = bundle.getInt("result_code", 12);
        String resultData = bundle.getString("result_data");
        YYLog.info("xlog-login", "YYClient doLogin with proveWithPassword resultCode=" + resultCode + ", resultData=" + resultData);
        LoginResultListener listener = this.listener;
        if (resultCode == 0) {
            // On success the data string is dropped and null passed; on failure both code and data
            // reach the listener.
            LiveServiceImpl.dispatchLoginResult(listener, true, 0, null);
        } else {
            LiveServiceImpl.dispatchLoginResult(listener, false, resultCode, resultData);
        }
    }

    public final LiveServiceImpl client;
    public final LoginResultListener listener;
}
