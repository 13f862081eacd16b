/*
 * Runs when a delete-account verification code fails: it logs the failure reason and data, shows
 * an error toast except for reason 43, and clears the fragment's verifying flag.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VerifyCodeFailureAction implements Function0 {
    public final String data;
    public final DeleteAccountVerifyFragment fragment;
    public final int reason;

    public VerifyCodeFailureAction(DeleteAccountVerifyFragment fragment, int reason, String data) {
        this.fragment = fragment;
        this.reason = reason;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        DeleteAccountVerifyFragment fragment = this.fragment;
        int current = this.reason;
        String data = this.data;
        LogFacade.error(fragment.tag, "onNextButtonClick: onOpFailed: 验证码认证失败，reason=" + current + ", data=" + data);
        // Reason 43 is only logged, and for any other reason CoroutineAwaiter maps it to the toast
        // text.
        if (current != 43) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(fragment.L2(), current));
        }
        // Cleared after every failure, including reason 43, so the fragment can start verification
        // again.
        fragment.verifying = false;
        return Unit.INSTANCE;
    }
}
