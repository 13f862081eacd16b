/*
 * Passes the configs of a successful common-config query response straight on to the callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.PCS_QueryCommonConfigV2Res

class ConfigSuccessHandler(private val callback: ConfigFetchCallback) :
    (PCS_QueryCommonConfigV2Res) -> Unit {
    override fun invoke(response: PCS_QueryCommonConfigV2Res) {
        callback.onConfigLoaded(response.configs)
    }
}
