/*
 * MapResultListener that shows a toast and then forwards the outcome to the wrapped callback. An
 * error code is also logged and passed to onError, and a result map is passed to onResult.
 */
package sg.cymeza.voicechat;

import android.os.IBinder;

import java.util.Map;

public final class ImpeachCallback implements MapResultListener {
    public final ImpeachUtil.ImpeachCallback callback;

    public ImpeachCallback(UserReportCallback userReportCallback) {
        this.callback = userReportCallback;
    }

    @Override
    public final void onErrorCode(int i) {
        LogFacade.error("ImpeachUtil", "impeach failed,reason:" + i);
        // Code 6 selects a different message from every other code.
        ToastUtils.showToastRes(i == 6 ? R.string.a3p : R.string.ua, 0);
        ImpeachUtil.ImpeachCallback listener = this.callback;
        // The callback may be null; the log and the toast still happen.
        if (listener != null) {
            listener.onError(i);
        }
    }

    @Override
    public final void onMapResult(Map result) {
        ToastUtils.showToastRes(R.string.a3v, 0);
        ImpeachUtil.ImpeachCallback listener = this.callback;
        if (listener != null) {
            listener.onResult(result);
        }
    }

    @Override
    public final IBinder asBinder() {
        // Returns null, so no binder backs this listener.
        return null;
    }
}
