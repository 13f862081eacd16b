/*
 * Picks the security config that the account settings screen opens with, then switches the
 * presenter to that config's target state. For login types -1 and 4 the preselected config is
 * kept; any other type takes the first entry whose spType matches. If that finds nothing, the
 * first list entry is used instead, and an empty list shows a toast and closes the activity.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import kotlin.jvm.internal.Ref

class AccountConfigResolver(
    private val host: AccountSettingsActivity,
    private val selectedConfig: Ref.ObjectRef<SecurityConfig?>,
    private val accountConfigList: ArrayList<SecurityConfig>,
) : () -> Unit {

    override fun invoke() {

        var itemFound = selectedConfig.element

        val activity = host.host
        val type = LoginMethodProvider.getLoginType()
        val TAG = host.logTag

        // True when the normal rule found no config, which sends the code to the fallback below.
        val compatibleItemMissing = if (type == -1 || type == 4) {
            itemFound == null
        } else {
            val matched = accountConfigList.firstOrNull { it.spType == type }
            if (matched != null) {
                itemFound = matched
                LogFacade.info(TAG, "onAccountConfig: 匹配到 config = $itemFound")
                false
            } else {
                true
            }
        }

        if (compatibleItemMissing) {
            itemFound = accountConfigList.firstOrNull()
            LogFacade.info(
                TAG,
                "onAccountConfig: 无法按照正常流程获取当前登录方式，取列表首位的 $itemFound 兜底"
            )
            if (itemFound == null) {
                LogFacade.info(TAG, "onAccountConfig: 当前不存在能匹配的登录配置项，退出界面")
                ToastUtils.showToastByResId(R.string.a03, Toast.LENGTH_SHORT)
                activity.finish()
                return
            }
        }
        activity.items = accountConfigList
        LogFacade.info(TAG, "onAccountConfig: 进入状态 $itemFound")
        // itemFound is non-null here because the null case returned above; the list is stored on
        // the activity before the state switch.
        activity.presenter.switchState(host, itemFound!!.targetState, itemFound, 4)
    }

}
