/*
 * Requests the supported backpack types and stores them in PropTypeConfig. It marks the config
 * loaded only on a 200 response, so later calls skip the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.gift.props.version.PCS_GetSupportBackPackTypesReq
import sg.dalvadex.live.gift.props.version.PCS_GetSupportBackPackTypesRes

/**
 * Fetches the supported backpack types once and caches them in [PropTypeConfig].
 */
object PropVersionInitAction {

    suspend fun run() {
        if (PropTypeConfig.loaded) return

        // A null result ends the run without marking the config loaded, so the next call retries.
        val res = ProtoRequest3.Builder(PCS_GetSupportBackPackTypesReq(), PCS_GetSupportBackPackTypesRes::class).build().sendForResult() ?: return
        LogFacade.verbose("PropVersionManager#", "init $res")
        if (res.rescDesc == 200) {
            PropTypeConfig.supportBackpackTypes = res.getSupportBackpackTypes()
            PropTypeConfig.loaded = true
        }
    }
}
