package sg.cymeza.voicechat

import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes

/** Hands the deep link resolved from a short link to [invoker]; a timeout hands over "". */
class DeepLinkSendResult(private val invoker: (String) -> Any?) : RequestUICallback<PCS_GetLongUrlRes>() {
    override fun onUIResponse(res: PCS_GetLongUrlRes?) {
        YYLog.info("AppsFlyerLinkUtil", "getDeeplinkFromShortLink res=${res?.resCode}, deepLink=${res?.deepLink}")
        invoker(res?.deepLink ?: "")
    }

    override fun onUITimeout() {
        YYLog.info("AppsFlyerLinkUtil", "getDeeplinkFromShortLink timeout")
        invoker("")
    }
}
