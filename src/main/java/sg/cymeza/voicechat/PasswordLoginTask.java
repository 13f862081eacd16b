/*
 * Runnable that starts a password login. It asks the YYClient for a session key for the account
 * session and stops with an error log if none is returned. Otherwise it requests the password salt
 * from the login API and hands the account, key, password, login type and session to a
 * SaltBundleListener, which receives the response.
 */
package sg.cymeza.voicechat;

public final class PasswordLoginTask implements Runnable {
    public final YYClient client;
    public final AccountSession credentials;
    public final String password;
    public final String account;
    public final byte loginType;

    public PasswordLoginTask(YYClient yyClient, AccountSession abSession, String password, String account, byte loginType) {
        this.client = yyClient;
        this.credentials = abSession;
        this.password = password;
        this.account = account;
        this.loginType = loginType;
    }

    @Override
    public final void run() {
        YYClient yyClient = this.client;
        AccountSession abSession = this.credentials;
        String sessionKey = yyClient.getSessionKey(abSession, "");
        if (sessionKey == null) {
            YYLog.error("xlog-login", "YYClient proveWithPassword sessionKey == null");
            return;
        }
        YYLog.info("xlog-login", "YYClient doLogin with proveWithPassword");
        SaltBundleListener listener = new SaltBundleListener(yyClient, this.account, sessionKey, this.password, this.loginType, abSession);
        yyClient.loginApi.getPasswordSalt(sessionKey, this.password, 0, 0L, false, listener);
    }
}
