package sg.cymeza.voicechat

import android.widget.Toast

/**
 * Ignores its string argument and shows a fixed short restart toast.
 */
class RestartToastAction : Function1<String, Unit> {
    override fun invoke(p1: String) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, "重启后生效，请杀进程后重启")
    }
}
