/*
 * Pushes a settings JSON object into the media SDK config when settings change. It can first cache
 * the raw JSON string. It then copies every key and its string value into parallel arrays stored
 * as pairConfig, and passes two specific keys to parseConfig as they come up.
 */
package sg.cymeza.voicechat

import android.util.Pair
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.mediasdk.util.MediaSDKABConfig

class MediaSettingHandler : SettingListener {

    override fun onSettingChanged(settingResponse: SettingResponse) {
        val settingData = settingResponse.data
        val json = settingData?.json
        if (RotyLiveSettings.enableMediaABConfigLocalCache()) {
            // A missing JSON object is cached as an empty string.
            MediaGroupConfig.INSTANCE.mediaABConfigCache = json?.toString() ?: ""
        }
        LogFacade.debug("ISettingHandler", "handleConfigForMediaSDK data = $json")
        if (json != null) {
            val size = json.length()
            val keyArray = arrayOfNulls<String>(size)
            val valueArray = arrayOfNulls<String>(size)
            val keys = json.keys()
            var index = 0
            while (keys.hasNext()) {
                val keyStr = keys.next()
                // The index guard keeps writes inside the arrays, which are sized from length()
                // before iteration.
                if (index < size) {
                    keyArray[index] = keyStr
                    valueArray[index] = json.optString(keyStr)
                    index++
                }
                // These keys are parsed during iteration, before pairConfig is replaced.
                if (keyStr == "pg_hw_encode_config" || keyStr == "dual_stream_ctrl") {
                    MediaSDKABConfig.getInstance().parseConfig(keyStr, json.optString(keyStr))
                }
            }
            val config = MediaSDKABConfig.getInstance()
            @Suppress("UNCHECKED_CAST")
            config.pairConfig = Pair(keyArray as Array<String>, valueArray as Array<String>)
            AppLog.info(config.TAG, "setCommonSDKABConfig length:$size")
        }
    }
}
