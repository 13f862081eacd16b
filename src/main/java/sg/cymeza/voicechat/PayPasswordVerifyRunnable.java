/*
 * Runnable that sends a SECURITY_VERIFY_PAY_PWD LBS auth request through YYClient. It passes the
 * account session as the callback, along with the captured cookie, flag and sequence number.
 */
package sg.cymeza.voicechat;

import com.yy.iheima.outlets.PinCodeType;
import com.yy.sdk.proto.lbs.LoginLbsAuthType;

public final class PayPasswordVerifyRunnable implements Runnable {
    public final String cookie;
    public final AccountSession callback;
    public final byte flag;
    public final YYClient service;
    public final int seq;

    public PayPasswordVerifyRunnable(YYClient client, AccountSession accountSession, int seq, String cookie, byte flag) {
        this.service = client;
        this.callback = accountSession;
        this.seq = seq;
        this.cookie = cookie;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // seq is passed twice: once through CrashReportCallbacks.appendAndJoin with a fresh
        // StringBuilder and an empty string, and once as the int argument. The pin code type is
        // PIN_CODE.
        this.service.requestLbsAuth(LoginLbsAuthType.SECURITY_VERIFY_PAY_PWD, this.callback, null, 0L, CrashReportCallbacks.appendAndJoin(new StringBuilder(), this.seq, ""), this.cookie, this.flag, this.seq, false, PinCodeType.PIN_CODE.getValue(), (byte) 0, 0);
    }
}
