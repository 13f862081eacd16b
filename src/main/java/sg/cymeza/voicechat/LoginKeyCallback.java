package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/** Key-login step of the passkey login: reports the linkd connect result to the login listener and to the stats. */
public final class LoginKeyCallback implements ResultCallback10 {

    public final YYClient owner;
    public final String statKey;
    public final LoginResultListener callback;
    public final boolean withPasskey;
    public final String failureReason;

    public LoginKeyCallback(YYClient owner, String statKey, LoginResultListener callback, boolean withPasskey, String failureReason) {
        this.owner = owner;
        this.statKey = statKey;
        this.callback = callback;
        this.withPasskey = withPasskey;
        this.failureReason = failureReason;
    }

    @Override
    public final void onResult(Bundle bundle) {
        owner.getClass();
        // A missing result_code defaults to 12, which is nonzero and so goes down the failure
        // path.
        int code = bundle.getInt("result_code", 12);
        // The stat session is closed before branching, for success and failure alike.
        SessionStatManager.getInstance().markSessionEnd(code, statKey);
        YYLog.info("xlog-login", "YYClient doLoginWithPasskey connect linkd code:" + code);

        ColorReporter reporter = ColorReporter.INSTANCE;
        LoginResultListener callback = this.callback;
        // Only code 0 counts as success; any other code goes both to the callback and to the
        // failure report tagged linkd.
        if (code == 0) {
            YYClient.notifyLoginResult(callback, true, 0, null);
            reporter.reportLoginSuccess("login_ticket", ColorReporter.buildResDataParams("success", this.withPasskey));
        } else {
            YYClient.notifyLoginResult(callback, false, code, null);
            ColorReporter.reportFailure("login_ticket", code, "linkd", ColorReporter.buildResDataParams(this.failureReason, this.withPasskey));
        }
    }
}
