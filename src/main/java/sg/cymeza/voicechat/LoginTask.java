/*
 * Runnable that carries out one login. It reports the start of a "login_ticket" flow, gets a
 * session key from the client for the given AccountSession, and then calls loginClient.login with
 * the credentials, mode and passkey flag. The login replies to a PasskeyLoginCallback.
 */
package sg.cymeza.voicechat;

public final class LoginTask implements Runnable {
    public final String password;
    public final AccountSession callback;
    public final YYClient client;
    public final String account;
    public final boolean rememberMe;
    public final byte mode;
    public final boolean passkeyFlag;

    public LoginTask(YYClient client, String account, String password, boolean rememberMe, byte mode,
            boolean passkeyFlag, AccountSession callback) {
        this.client = client;
        this.account = account;
        this.password = password;
        this.rememberMe = rememberMe;
        this.mode = mode;
        this.passkeyFlag = passkeyFlag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        YYClient client = this.client;
        // Throws NullPointerException here at once if no client was supplied.
        client.getClass();
        String account = this.account;
        boolean rememberMe = this.rememberMe;
        boolean passkeyFlag = this.passkeyFlag;
        // The start is reported before the session key is requested, so a missing key still shows
        // up as a started flow followed by a failure.
        ColorReporter.reportStart("login_ticket", ColorReporter.buildLoginParams(0, account,
                rememberMe, passkeyFlag));

        AccountSession callback = this.callback;
        String sessionKey = client.getSessionKey(callback, "login_ticket");
        // A missing key is reported as failure code 1 from "local", and no login request is sent.
        if (sessionKey == null) {
            YYLog.error("xlog-login", "YYClient doLoginWithPasskey sessionKey == null");
            ColorReporter.reportFailure("login_ticket", 1, "local", ColorReporter.buildResDataParams("sessionKey is empty", rememberMe));
            return;
        }

        // The callback gets the same session key and rememberMe used for this login.
        // The service only ever runs a LiveServiceImpl (AppInitTask), the client type the callback takes.
        PasskeyLoginCallback loginCallback = new PasskeyLoginCallback((LiveServiceImpl) client, sessionKey, callback, rememberMe);
        // password and mode are read straight from the fields; only the remaining values went
        // through locals.
        client.loginClient.login(sessionKey, account, this.password, mode, passkeyFlag, loginCallback);
    }
}
