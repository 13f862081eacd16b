/*
 * Supplies four config keys, each the numeric value of a config type written as a string, and
 * reads their values with one protocol request. Each key is parsed back to an int for the request,
 * and a null response yields an empty map.
 */
package sg.cymeza.voicechat

import java.io.Serializable
import sg.dalvadex.live.configv2.ConfigType
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Req
import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

object CommonConfigFetcher : CommonPrefs() {
    private val CONFIG_KEYS = arrayOf(
        ConfigType.BAN_LABEL_CONFIG.value.toString(),
        ConfigType.HIDE_SVIP_ENTRANCE.value.toString(),
        ConfigType.HOME_PLAY_ENTRANCE.value.toString(),
        ConfigType.CONFIG_TIEBA_VIOLATION_TAG.value.toString()
    )

    override fun keys(): Array<String> = CONFIG_KEYS

    override suspend fun readValues(keys: Array<String>): Serializable {
        val result = ProtoRequest3.Builder(
            PCS_QueryCommonConfigV2Req::class,
            PCS_QueryCommonConfigV2Res::class
        )
            .request {
                // The keys are the numeric config types being asked for.
                keys.forEach { reqTypes.add(it.toInt()) }
            }
            .build6()
            .sendForResult()
            ?: return emptyMap<String, String>() as Serializable

        // Response keys are turned into strings so the result uses the same string form as the
        // keys that were passed in.
        return result.configs.mapKeys { it.key.toString() } as Serializable
    }
}
