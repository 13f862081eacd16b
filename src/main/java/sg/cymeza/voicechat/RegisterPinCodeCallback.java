/*
 * Handles the bundle returned by a register-with-pin-code request. On result code 0 it applies an
 * account change if flagged, requests the linkd connection, tells the caller of success and
 * reports a success event. On any other code it tells the caller of failure, ends the session
 * statistic and sends a failure report.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class RegisterPinCodeCallback implements BundleCallback {
    public final YYClient client;
    public final String requestTag;
    public final AccountSession resultCallback;

    public RegisterPinCodeCallback(YYClient client, String str, AccountSession accountSession) {
        this.client = client;
        this.requestTag = str;
        this.resultCallback = accountSession;
    }

    @Override // sg.cymeza.voicechat.BundleCallback
    public final void onResult(Bundle response) {
        // parse stays empty unless code 409 supplies the previous phone user's nickname, and its
        // value goes into the failure report.
        String parse = "";
        int resultCode = response.getInt("result_code");
        String requestTag = this.requestTag;
        AccountSession resultCallback = this.resultCallback;

        if (resultCode == 0) {
            boolean hasAccountChanged = response.getBoolean("account_changed", false);
            LogUtils.logValue("YYClient registerWithPinCode onOpSuccess, accountChanged=", hasAccountChanged, "xlog-login");

            if (hasAccountChanged) {
                client.loginManager.onAccountChanged();
            }

            // On success the session statistic is ended in this inner callback with the linkd
            // result code, not the registration code, and the success path returns before the
            // outer markSessionEnd.
            client.loginManager.connectLinkd(requestTag, new BundleCallback() {
                @Override
                public final void onResult(Bundle bundle) {
                    int resultCode = bundle.getInt("result_code");
                    SessionStatManager.getInstance().markSessionEnd(resultCode, RegisterPinCodeCallback.this.requestTag);
                    YYLog.info("xlog-login", "YYClient registerWithPinCode connect linkd result:" + bundle);
                }
            });

            // The caller is told of success right after connectLinkd is requested, without waiting
            // for its result.
            YYClient.notifyResult(resultCallback, true, 0, null);

            ColorReporter.INSTANCE.reportSuccess("register_pin_code");
            return;
        }

        if (resultCode == 409) {
            // Code 409 hands the previous nickname to the caller; a missing key keeps the current
            // value of parse.
            parse = response.getString("prevPhoneUserNick", parse);

            client.getClass();
            
            YYClient.notifyResult(resultCallback, false, resultCode, parse);

            YYLog.info("xlog-login", "YYClient registerWithPinCode onOpFailed RES_ECONFLICT:" + resultCode + ",prevPhoneUserNick:" + parse);
            
        } else {
            LogFacade.error("xlog-login", "YYClient registerWithPinCode onOpFailed:" + resultCode);
            client.getClass();

            YYClient.notifyResult(resultCallback, false, resultCode, null);
        }


        // Failures end the session statistic with the registration result code.
        SessionStatManager.getInstance().markSessionEnd(resultCode, requestTag);

        LinkedHashMap extras = new LinkedHashMap<>();
        // A RemoteException from the reporter is swallowed, so it cannot affect the caller, who
        // has already been notified; extras is sent empty.
        try {
            ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
            if (reporter != null) {
                reporter.reportLoginProtocol("failure", "register_pin_code", "lbs", resultCode, parse, 0, extras);
            }
        } catch (RemoteException unused) {
        }
    }
}
