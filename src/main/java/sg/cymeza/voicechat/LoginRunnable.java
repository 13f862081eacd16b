/*
 * Runs a password login on YYClient with the stored account, password, auth flag and auto-login
 * setting, and passes the AccountSession through as the callback.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.PinCodeType;
import com.yy.sdk.proto.lbs.LoginLbsAuthType;

public final class LoginRunnable implements Runnable {
    public final byte authFlag;
    public final boolean autoLogin;
    public final YYClient loginManager;
    public final AccountSession callback;
    public final String account;
    public final String password;

    public LoginRunnable(YYClient yYClient, AccountSession accountSession, String account, String password, byte authFlag, boolean autoLogin) {
        this.loginManager = yYClient;
        this.callback = accountSession;
        this.account = account;
        this.password = password;
        this.authFlag = authFlag;
        this.autoLogin = autoLogin;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Auth type PASSWD and the PIN_CODE value are used; the null, 0L, 0 and (byte) 0 arguments
        // are the same on every run.
        this.loginManager.login(LoginLbsAuthType.PASSWD, this.callback, null, 0L, this.account, this.password, this.authFlag, 0, this.autoLogin, PinCodeType.PIN_CODE.getValue(), (byte) 0, 0);
    }
}
