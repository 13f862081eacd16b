/*
 * Handles the lbs stage of a cookie login. On success it moves on to the linkd connection through
 * LoginCookieCallback, carrying the account, listener, retry flag and lbs data forward. On failure
 * it ends the session stats, tells the listener and reports a failure.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class CookieLoginCallback implements ResultCallback10 {
    public final YYClient client;
    public final String account;
    public final LoginResultListener callbackInfo;
    public final boolean retryFlag;

    public CookieLoginCallback(YYClient client, String account, LoginResultListener callbackInfo, boolean retryFlag) {
        this.client = client;
        this.account = account;
        this.callbackInfo = callbackInfo;
        this.retryFlag = retryFlag;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a bundle with no result_code follows
        // the success path.
        final int resultCode = bundle.getInt("result_code");
        final String resultData = bundle.getString("result_data");
        YYLog.info("xlog-login", "YYClient doLoginWithCookie connect lbs code:" + resultCode + "  data:" + resultData);
        if (resultCode == 0) {
            // Cached account state is cleared before connecting, and only when the bundle flags a
            // changed account.
            if (bundle.getBoolean("account_changed", false)) {
                client.accountRepository.clearCache();
            }
            client.accountRepository.connectLinkd(account, new LoginCookieCallback(this, account, callbackInfo, retryFlag, resultData));
        } else {
            SessionStatManager.getInstance().markSessionEnd(resultCode, account);
            LiveServiceImpl.notifyLoginResult(callbackInfo, false, resultCode, resultData);
            ColorReporter.reportFailure("login_cookie", resultCode, "lbs", ColorReporter.buildResDataParams(resultData, retryFlag));
        }
    }
}
