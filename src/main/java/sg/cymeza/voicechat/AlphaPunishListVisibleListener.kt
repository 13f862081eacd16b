package sg.cymeza.voicechat

import android.widget.Toast

/**
 * After the "show the demoted room list on Nearby" switch changes: the Nearby list reads the
 * switch when it loads, so the user is told to reload it.
 */
class AlphaPunishListVisibleListener : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        LogFacade.info("DebugToolsSettingFragment", "alpha_nearby_punish_list_debug=$enabled")
        ToastUtils.showToast(Toast.LENGTH_SHORT, "alpha_nearby_punish_list_debug=$enabled")
    }
}
