/*
 * Asks the login service whether the user has set a payment password and reports the answer to an
 * IPC listener. When a network is available, it opens a session statistic and calls LoginApi. The
 * callback then closes the statistic with the result code before notifying the listener. Without a
 * network, it reports code 2 at once.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;
import android.os.RemoteException;

import sg.cymeza.voicechat.sdk.network.stat.SessionStatManager;

public final class CheckPayPasswordTask implements Runnable {
    public final LiveServiceImpl service;
    public final IntResultListener2 listener;
    public final int seq;

    public CheckPayPasswordTask(LiveServiceImpl liveServiceImpl, IntResultListener2 intResultListener2, int i) {
        this.service = liveServiceImpl;
        this.listener = intResultListener2;
        this.seq = i;
    }

    @Override
    public final void run() {
        LiveServiceImpl liveServiceImpl = this.service;
        if (IntParser.isNetworkAvailable(liveServiceImpl.context)) {
            // The returned session id pairs this start with the markSessionEnd call in the
            // callback.
            final String str = SessionStatManager.getInstance().markSessionStart((byte) 12);
            LoginApi loginApi = liveServiceImpl.loginApi;
            final IntResultListener2 intResultListener22 = this.listener;
            final int i = this.seq;
            loginApi.setMuteState(str, i, new BundleCallback() {
                @Override
                public final void onResult(Bundle result) {
                    // A missing result_code reads as 12, which is not 200 and so is reported as a
                    // failure.
                    int result2 = result.getInt("result_code", 12);
                    SessionStatManager.getInstance().markSessionEnd(result2, str);
                    if (intResultListener22 != null) {
                        try {
                            // On 200, onIntResultAlt receives 1 when is_pay_pwd_set is true and 0
                            // otherwise. Any other code goes to onIntResult unchanged.
                            if (200 == result2) {
                                int isPayPwdSet = result.getBoolean("is_pay_pwd_set") ? 1 : 0;
                                LogFacade.debug("cymeza-biz", "checkIsSetPayPassword isSet:" + (isPayPwdSet != 0));
                                intResultListener22.onIntResultAlt(isPayPwdSet);
                                return;
                            }
                            intResultListener22.onIntResult(result2);
                            YYLog.error("xlog-login", "YYClient checkIsSetPayPassword fail:" + result2);
                        } catch (RemoteException e) {
                            LogFacade.error("cymeza-biz", "Exception:" + e);
                        }
                    }
                }
            });
            return;
        }
        LogFacade.error("cymeza-biz", "[client]checkIsSetPayPassword due to no network.");
        IntResultListener2 intResultListener2 = this.listener;
        // With a null listener, the no-network path does nothing beyond the log line.
        if (intResultListener2 != null) {
            try {
                intResultListener2.onIntResult(2);
            } catch (RemoteException e) {
            }
        }
    }
}
