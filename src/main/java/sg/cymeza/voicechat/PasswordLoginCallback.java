/*
 * First step of the password login, handling the salt lookup result. On success it hashes the
 * password with the salt and calls kickUser with a PasswordLoginResultCallback, which later
 * reaches the listener, account and trace id through this object's fields. On failure it ends the
 * session stats, tells the listener with no data and reports an lbs-stage failure tagged
 * getPasswordSalt().
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.LinkedHashMap;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class PasswordLoginCallback implements ResultCallback10
{
    public final LiveServiceImpl client;
    public final String password;
    public final String account;
    public final String countryCode;
    public final byte clientType;
    public final boolean rememberFlag;
    public final LoginResultListener listener;
    public final String traceId;

    public PasswordLoginCallback(LiveServiceImpl client, String password, String account, String countryCode, byte clientType, boolean rememberFlag, LoginResultListener listener, String traceId) {
        this.client = client;
        this.password = password;
        this.account = account;
        this.countryCode = countryCode;
        this.clientType = clientType;
        this.rememberFlag = rememberFlag;
        this.listener = listener;
        this.traceId = traceId;
    }

    @Override
    public final void onResult(Bundle bundle) {
        // The default of 12 makes a missing result_code a failure.
        final int resultCode = bundle.getInt("result_code", 12);
        YYLog.info("xlog-login", "YYClient doLogin with PASSWD, resultCode = " + resultCode);
        final byte[] salt = bundle.getByteArray("salt");

        if (resultCode == 0) {
            // A success without "salt" logs it as null, and the password is then hashed without a
            // salt.
            LogHelper.appendAndLog(new StringBuilder("YYClient doLogin with password onGetPasswordSaltSucceed salt="), salt == null ? "null" : salt.length, "xlog-login");
            // Only the hash is passed on to kickUser; the plain password stays in this object's
            // field.
            String encryptedPassword = IntParser.hashPassword(password, salt);
            // The clientType and rememberFlag values are forwarded unchanged.
            client.loginApi.kickUser(account, countryCode, encryptedPassword, clientType, rememberFlag, new PasswordLoginResultCallback(this));
        } else {
            SessionStatManager.getInstance().markSessionEnd(resultCode, account);
            LiveServiceImpl.notifyLoginResult(listener, false, resultCode, null);
            // The reporter gets an empty extra map, and a missing reporter skips the report.
            LinkedHashMap map = new LinkedHashMap<>();
            try {
                ILoginProtocolReporter reporter = ColorReporter.INSTANCE.getReporter();
                if (reporter != null) {
                    reporter.reportLoginProtocol("failure", traceId, "lbs", resultCode, "getPasswordSalt()", 0, map);
                }
            } catch (RemoteException e) {
                // reporting is best effort
            }
        }
    }
}
