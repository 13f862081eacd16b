/*
 * Forwards one user-info result or update to the listener in cb by posting it to
 * CallbackDispatcher9's main handler. Either call then clears cb, so later calls post nothing
 * unless cb is set again. When cb is already null, nothing is posted.
 */
package sg.cymeza.voicechat;

import android.os.Handler;

import com.yy.sdk.protocol.userinfo.AppUserInfoMap;

public final class CallbackBridge extends UserInfoListener6.Stub {
    public UserInfoListener6 cb;

    @Override
    public final void onUserInfoResult(int result) {
        UserInfoListener6 cb = this.cb;
        if (cb == null) {
            Handler handler = CallbackDispatcher9.mainHandler;
        } else {
            CallbackDispatcher9.mainHandler.post(new RemoteCallRunnable8(cb, result));
        }
        this.cb = null;
    }

    @Override
    public final void onUserInfoUpdated(int[] entityTag, AppUserInfoMap[] values) {
        UserInfoListener6 cb = this.cb;
        if (cb == null) {
            Handler handler = CallbackDispatcher9.mainHandler;
        } else {
            CallbackDispatcher9.mainHandler.post(new RemoteUserInfoTask(cb, entityTag, values));
        }
        this.cb = null;
    }
}
