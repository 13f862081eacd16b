/*
 * Last step of the password login chain, handling the linkd connection result. It ends the session
 * stats for the account either way. On success it tells the listener and the reporter. On failure
 * it passes the code and the earlier lbs data to the listener and reports a linkd-stage failure.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class LinkdConnectCallback implements ResultCallback10
{
    public final PasswordLoginResultCallback passwordResultCallback;
    public final String resultData;

    public LinkdConnectCallback(PasswordLoginResultCallback passwordResultCallback, String resultData) {
        this.passwordResultCallback = passwordResultCallback;
        this.resultData = resultData;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // An absent result_code reads as 12, so a bundle without one is treated as a failure.
        final int resultCode = bundle.getInt("result_code", 12);
        SessionStatManager.getInstance().markSessionEnd(resultCode, passwordResultCallback.loginCallback.account);
        YYLog.info("xlog-login", "YYClient doLogin with password connect linkd resultCode =" + resultCode);

        PasswordLoginCallback loginCallback = passwordResultCallback.loginCallback;
        if (resultCode == 0) {
            LiveServiceImpl.notifyLoginResult(loginCallback.listener, true, 0, null);
            ColorReporter.INSTANCE.reportLoginSuccess(loginCallback.traceId, "");
            return;
        }

        // resultData comes from the earlier lbs step, not from this bundle.
        LiveServiceImpl.notifyLoginResult(loginCallback.listener, false, resultCode, resultData);
        LinkedHashMap map = new LinkedHashMap<>();
        try {
            ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
            if (reporter != null) {
                reporter.reportLoginProtocol("failure", loginCallback.traceId, "linkd", resultCode, resultData, 0, map);
            }
        } catch (RemoteException e) {
            // reporting is best effort
        }
    }
}
