/*
 * On each settings change, reads the web domain blacklist string from the app config settings,
 * logs it, stores it under key_web_view_black_list in setting_pref, and hands the same string to
 * NimbusSdkInitHelper.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

class WebDomainBlackListUpdater : SettingsTask {

    override fun onChanged() {
        val settings =
            SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java)
        val blackList = settings.getWebDomainBlackList()
        HangUpTipComponent2.logTagged(
            "updateBlackList setting blackJsonStr=", blackList, "NimbusSDKInitHelper",
        )
        val context = AppContext2.context
        MMKVFactory.getPrefs("setting_pref").edit().putString("key_web_view_black_list", blackList)
            .apply()
        NimbusSdkInitHelper.updateBlackList(blackList)
    }

}
