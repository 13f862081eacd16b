/*
 * Handles the result Bundle of a cookie login: it reads the linkd connect code, ends the stat
 * session with that code and the source, logs it, then notifies the listener and reports to
 * ColorReporter, as a success when the code is 0 or as a linkd failure otherwise.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

public final class LoginCookieCallback implements ResultCallback10 {
    public final CookieLoginCallback loginClient;
    public final String source;
    public final LoginResultListener callback;
    public final boolean reportEnabled;
    public final String errorChannel;

    public LoginCookieCallback(CookieLoginCallback cookieLoginCallback, String source, LoginResultListener loginResultListener, boolean reportEnabled, String errorChannel) {
        this.loginClient = cookieLoginCallback;
        this.source = source;
        this.callback = loginResultListener;
        this.reportEnabled = reportEnabled;
        this.errorChannel = errorChannel;
    }

    @Override
    public final void onResult(Bundle bundle) {
        CookieLoginCallback loginClient = this.loginClient;
        loginClient.getClass();
        // A Bundle without result_code yields 12, so a missing code is handled as a failure with
        // code 12.
        int code = bundle.getInt("result_code", 12);
        // The stat session of this login (keyed by the account) ends with the linkd connect code.
        sg.cymeza.voicechat.sdk.network.stat.SessionStatManager.getInstance().markSessionEnd(code, source);
        LogUtils.log("xlog-login", "YYClient doLoginWithCookie connect linkd code:" + code);
        LoginResultListener callback = this.callback;
        boolean reportEnabled = this.reportEnabled;
        if (code == 0) {
            LiveServiceImpl.notifyLoginResult(callback, true, 0, null);
            ColorReporter.INSTANCE.reportLoginSuccess("login_cookie", ColorReporter.buildResDataParams("success", reportEnabled));
            return;
        }
        LiveServiceImpl.notifyLoginResult(callback, false, code, null);
        // Failures pass the raw code to the listener and are reported under the error channel
        // given at construction.
        ColorReporter.reportFailure("login_cookie", code, "linkd", ColorReporter.buildResDataParams(this.errorChannel, reportEnabled));
    }
}
