/*
 * Shows a long toast carrying the passed flag text each time it is invoked.
 */
package sg.cymeza.voicechat

import android.widget.Toast

class StatsInitFlagLogger : (String) -> Unit {
    override fun invoke(str: String) {
        ToastUtils.showToast(Toast.LENGTH_LONG, "强制启动时延迟初始化统计 flag:$str")
    }
}
