package sg.cymeza.voicechat;

/**
 * The login steps a client runs on its linkd connection once the LBS login succeeded: an account
 * change resets the connection's state, then linkd is authenticated for the account and the
 * result ("result_code") reaches the callback.
 */
public final class LoginManager {
    public final YYClient client;

    public LoginManager(YYClient client) {
        this.client = client;
    }

    private LinkdConnection linkd() {
        LinkdManager manager = client.linkdManager;
        return manager != null ? manager.linkd : null;
    }

    public void clearAccountState() {
        LinkdConnection linkd = linkd();
        if (linkd != null) {
            linkd.reset();
        }
    }

    public void clearCache() {
        clearAccountState();
    }

    public void clearSession() {
        clearAccountState();
    }

    public void onAccountChanged() {
        clearAccountState();
    }

    /** With no linkd connection yet, the callback gets result_code 12 (not connected). */
    public void connect(String account, ResultCallback10 callback) {
        LinkdConnection linkd = linkd();
        if (linkd == null) {
            YYLog.error("xlog-login", "LoginManager connect without linkd, account=" + account);
            if (callback != null) {
                android.os.Bundle result = new android.os.Bundle();
                result.putInt("result_code", 12);
                callback.onResult(result);
            }
            return;
        }
        linkd.sendAuth(account, callback);
    }

    public void connectLinkd(String account, ResultCallback10 callback) {
        connect(account, callback);
    }

    public void loginByAccount(String account, ResultCallback10 callback) {
        connect(account, callback);
    }
}
