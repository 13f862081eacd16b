/*
 * Shows a short toast that the change applies after a restart, then stores the parsed long as
 * sexyCountDownTime.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.FeatureSwitches
import sg.cymeza.voicechat.ToastUtils

class SettingLongChangeHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {
        ToastUtils.showToast(Toast.LENGTH_SHORT, "重启后生效，请杀进程后重启")
        FeatureSwitches.sexyCountDownTime = ParseUtils.parseLong(-1L, p1)
    }
}
