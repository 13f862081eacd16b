package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

/**
 * The linkd result of a login through another account: the stat session ends with the code, and
 * the listener hears success (with the logged-in uid) or the failure code.
 */
public final class AccountLoginCallback implements ResultCallback10 {
    public final YYClient client;
    public final String account;
    public final AccountSession callback;
    public final String loginUid;

    public AccountLoginCallback(YYClient client, String account, AccountSession callback, String loginUid) {
        this.client = client;
        this.account = account;
        this.callback = callback;
        this.loginUid = loginUid;
    }

    @Override
    public final void onResult(Bundle bundle) {
        int code = bundle.getInt("result_code", 12);
        SessionStatManager.getInstance().markSessionEnd(code, account);
        YYLog.info("xlog-login", "YYClient loginbyOtherAccount connect linkd result:" + code + ", uid=" + loginUid);
        if (code == 0) {
            YYClient.notifyLoginResult(callback, true, 0, loginUid);
            ColorReporter.INSTANCE.reportLoginSuccess("third_account", "");
        } else {
            YYClient.notifyLoginResult(callback, false, code, null);
            ColorReporter.reportFailure("third_account", code, "linkd", "");
        }
    }
}
