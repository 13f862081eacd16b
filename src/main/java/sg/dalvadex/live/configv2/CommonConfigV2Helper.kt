package sg.dalvadex.live.configv2

import sg.cymeza.voicechat.ClientInfoFiller.fillClientInfo
import sg.cymeza.voicechat.ProtoRequest3
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

/** Queries one common config (v2) from the server and returns its raw string value. */
object CommonConfigV2Helper {
    private const val TAG = "CommonConfigV2Helper"

    /** Returns the config string for configType, or null when the request fails or has no entry. */
    suspend fun fetchConfig(configType: ConfigType, ext: Map<String, String>): String? {
        return try {
            val res = ProtoRequest3.Builder(PCS_QueryCommonConfigV2Req::class, PCS_QueryCommonConfigV2Res::class)
                .request {
                    fillClientInfo(ext)
                    reqTypes.add(configType.value)
                }
                .build()
                .sendAndAwait()
            YYLog.info(TAG, "fetchConfig: configType=${configType.name}:${configType.value}\r\nres=${res.configs}")
            res.configs[configType.value]
        } catch (e: Exception) {
            YYLog.error(TAG, "fetchConfig failed: configType=${configType.name}, ${e.message}")
            null
        }
    }
}
