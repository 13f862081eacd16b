package sg.cymeza.voicechat

import android.text.TextUtils

/**
 * Hooks the channel to the text typed on the debug page; empty text restores the channel from
 * the package info.
 */
class HookVersionCodeSetter : (String) -> Unit {
    override fun invoke(value: String) {
        LogFacade.info("DebugToolsSettingFragment", "HookChannelStore putString value=$value")
        if (!TextUtils.isEmpty(value)) {
            HookVersionInfoUtils.hookValue(3, value, true)
        } else {
            HookVersionInfoUtils.hookFromPackageInfo(3)
        }
    }
}
