/*
 * Callback run when password verification fails. It logs the reason and data and shows a toast.
 * For reason 23 it also counts failures on the presenter. On every path it clears the presenter's
 * requesting flag.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.widget.Toast;

public final class PasswordVerifyCallback implements Function0 {
    public final String data;
    public final int errorCode;
    public final PasswordInputFragment presenter;

    public PasswordVerifyCallback(PasswordInputFragment presenter, int reason, String data) {
        super();
        this.presenter = presenter;
        this.errorCode = reason;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        PasswordInputFragment presenter = this.presenter;
        int errorCode = this.errorCode;
        String data = this.data;
        LogFacade.debug(presenter.logTag, "onOpFailed: 验证密码失败，reason=" + errorCode + ", data=" + data);
        // Any reason other than 23 gets the generic toast and leaves the failure count unchanged.
        if (errorCode != 23) {
            ToastUtils.showToastByResId(R.string.i3, Toast.LENGTH_SHORT);
        } else {
            int hint = R.string.s6;
            ToastUtils.showToastByResId(hint, Toast.LENGTH_SHORT);
            // lastFailTime is set only on the first failure, so after three failures it still
            // holds the first one's time.
            if (presenter.failCount == 0) {
                presenter.lastFailTime = SystemClock.elapsedRealtime();
            }
            presenter.failCount = presenter.failCount + 1;
            String tag = presenter.logTag;
            int failCount = presenter.failCount;
            IndexLogger.debug("onNextButtonClick: 当前失败次数=", failCount, tag);
        }
        presenter.requesting = false;
        return Unit.INSTANCE;
    }
}
