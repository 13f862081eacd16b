package sg.cymeza.voicechat

import android.widget.Toast

/**
 * After the broadcast guide case is saved: the row asks for a number from 1 to 7, and any other
 * value is answered with a toast (the value stays stored).
 */
class BroadcastGuideErrorHandler : (String) -> Unit {
    override fun invoke(value: String) {
        val case = value.trim().toIntOrNull()
        if (case == null || case !in 1..7) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "请填写有效数字1-7")
        }
    }
}
