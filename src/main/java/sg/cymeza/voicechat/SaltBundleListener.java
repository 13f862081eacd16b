/*
 * Continues a password login once the salt request answers: it checks the result bundle, hashes
 * the password with the returned salt, and sends username, client id, hash and flags through the
 * client's loginApi, with a LoginResultCallback2 carrying the outcome to the listener.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class SaltBundleListener implements ResultCallback10 {
    public final LoginResultListener callback;
    public final YYClient client;
    public final String clientId;
    public final byte flags;
    public final String password;
    public final String username;

    public SaltBundleListener(YYClient yYClient, String str, String str2, String str3, byte b, LoginResultListener loginResultListener) {
        this.client = yYClient;
        this.password = str;
        this.username = str2;
        this.clientId = str3;
        this.flags = b;
        this.callback = loginResultListener;
    }

    @Override
    public final void onResult(Bundle bundle) {
        YYClient yYClient = this.client;
        yYClient.getClass();
        // A missing result_code reads as 12; a non-zero code or missing salt ends the login
        // through notifyLoginResult with that code, so code 0 without salt still reports failure
        // with 0.
        int i = bundle.getInt("result_code", 12);
        StringBuilder sb = new StringBuilder("YYClient doLogin with proveWithPassword, resultCode = ");
        sb.append(i);
        YYLog.info("xlog-login", sb.toString());
        byte[] byteArray = bundle.getByteArray("salt");
        LoginResultListener loginResultListener = this.callback;
        if (i != 0 || byteArray == null) {
            YYClient.notifyLoginResult(loginResultListener, false, i, null);
            return;
        }
        StringBuilder sb2 = new StringBuilder("YYClient doLogin with proveWithPassword onGetPasswordSaltSucceed salt=");
        sb2.append(byteArray.length);
        YYLog.info("xlog-login", sb2.toString());
        String strHashPassword = IntParser.hashPassword(this.password, byteArray);
        // The client must be a LiveServiceImpl for this cast to pass.
        yYClient.loginApi.leaveRoom(this.username, this.clientId, strHashPassword, this.flags, new LoginResultCallback2((LiveServiceImpl) yYClient, loginResultListener));
    }
}
