package sg.cymeza.voicechat

import sg.dalvadex.mediasdk.util.MediaSDKABConfig

/** Handles the SDK "media_group_v2" settings: every key and value goes into the media SDK's common AB config. */
class MediaV2SettingHandler : SettingListener {

    override fun onSettingChanged(settingResponse: SettingResponse) {
        val json = settingResponse.data?.json ?: return
        LogFacade.debug("ISettingHandler", "handleConfigForMediaSDKV2 data = $json")
        val config = MediaSDKABConfig.getInstance()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            config.setCommonConfig(key, json.optString(key))
        }
    }
}
