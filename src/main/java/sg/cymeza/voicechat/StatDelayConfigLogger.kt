/*
 * Shows a long toast confirming that the startup stat delay config was set, with the value
 * appended.
 */
package sg.cymeza.voicechat

import android.widget.Toast

class StatDelayConfigLogger : (String) -> Unit {

    override fun invoke(it: String) {
        ToastUtils.showToast(
            Toast.LENGTH_LONG,
            "设置启动时统计延迟初始化配成功: $it"
        )
    }

}
