package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VerifyCodeFailureAction implements Function0 {
    public final String data;
    public final DeleteAccountVerifyFragment fragment;
    public final int reason;

    public VerifyCodeFailureAction(DeleteAccountVerifyFragment fragment2, int i, String str) {
        this.fragment = fragment2;
        this.reason = i;
        this.data = str;
    }

    @Override
    public final Object invoke() {
        DeleteAccountVerifyFragment fragment2 = this.fragment;
        int current = this.reason;
        String str = this.data;
        LogFacade.error(fragment2.tag, "onNextButtonClick: onOpFailed: 验证码认证失败，reason=" + current + ", data=" + str);
        // Reason 43 is only logged, without a toast. Every other reason shows the message for that
        // code.
        if (current != 43) {
            ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(fragment2.L2(), current));
        }
        // Cleared on every failure, whether or not a toast was shown.
        fragment2.verifying = false;
        return Unit.INSTANCE;
    }
}
