/*
 * Runs a cookie login for one user and app id. It reports the start to ColorReporter, asks the
 * client for a session key tied to the callback's AccountSession, and then either reports a local
 * failure or sends the session token through loginApi.uploadFile. CookieLoginCallback handles the
 * reply.
 */
package sg.cymeza.voicechat;

public final class LoginWithCookieTask implements Runnable {
    public final YYClient client;
    public final boolean fromCache;
    public final AccountSession callback;
    public final int appId;
    public final String userId;
    public final byte[] sessionToken;

    public LoginWithCookieTask(YYClient client, String userId, int appId, byte[] sessionToken, boolean fromCache, AccountSession callback) {
        this.client = client;
        this.userId = userId;
        this.appId = appId;
        this.sessionToken = sessionToken;
        this.fromCache = fromCache;
        this.callback = callback;
    }

    @Override
    public final void run() {
        YYClient client = this.client;
        // getClass only forces a NullPointerException if the client is null.
        client.getClass();
        int appId = this.appId;
        String userId = this.userId;
        boolean fromCache = this.fromCache;
        ColorReporter.reportStart("login_cookie", ColorReporter.buildLoginParams(appId, userId, fromCache, false));
        AccountSession accountSession = this.callback;
        String sessionKey = client.getSessionKey(accountSession, "login_cookie");
        // With no session key the login ends here, with failure code 1 reported as "local"; this
        // task does not call back the AccountSession.
        if (sessionKey == null) {
            YYLog.error("xlog-login", "YYClient doLoginWithCookie sessionKey == null");
            ColorReporter.reportFailure("login_cookie", 1, "local", ColorReporter.buildResDataParams("sessionKey is empty", fromCache));
        } else {
            // The callback gets the same session key, session and fromCache flag that this request
            // used.
            client.loginApi.uploadFile(sessionKey, this.sessionToken, userId, appId, new CookieLoginCallback(client, sessionKey, accountSession, fromCache));
        }
    }
}
