/*
 * Reports the result of a chat-mute operation. Every failure reason is logged. Reason 31 shows one
 * toast, reason 504 shows another, and any other reason is only logged. Success logs and shows a
 * short confirmation toast. Both shared instances behave identically.
 */
package sg.cymeza.voicechat;

import android.widget.Toast;

public final class UserManagerMuteCallback implements OpResultListener2 {
    public static final UserManagerMuteCallback DEFAULT = new UserManagerMuteCallback();
    public static final UserManagerMuteCallback ALTERNATE = new UserManagerMuteCallback();

    @Override // OpCallback
    public void onOpFailed(int i) {
        LogFacade.error("UserManager", "doMuteChat: onOpFailed: reason=" + i);
        if (i == 31) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.za));
        } else if (i == 504) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, ResourceUtils.getString2(R.string.lg));
        }
    }

    @Override // OpCallback
    public void onOpSuccess() {
        LogFacade.info("UserManager", "doMuteChat: onOpSuccess: ");
        ToastUtils.showToastByResId(R.string.a0v, Toast.LENGTH_SHORT);
    }
}
