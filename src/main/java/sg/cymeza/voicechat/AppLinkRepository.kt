package sg.cymeza.voicechat

import android.net.Uri
import android.os.SystemClock
import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.outLet.OutLetUtil
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlReq
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes
import sg.evreria.proto.lite.ProtoException

typealias AppLinkHandler2 = AppLinkRepository

/** Resolves an app link to its deep link with the long-URL request, waiting for linkd when it is down. */
class AppLinkRepository : AudioListener {

    /** Hears the resolved deep link with its extras, or the failure code. */
    interface EventListener {
        fun onEvent(uriString: String?, extras: Map<String, String>?)
        fun onError(errorCode: Int, errorMessage: String)
    }

    @JvmField
    var resultListener: EventListener? = null

    @JvmField
    var linkUri: Uri? = null

    @JvmField
    var waitStartTime = 0L

    val link: String
        get() = linkUri?.toString().orEmpty()

    fun parseDeepLink(directTrigger: Boolean) {
        val req = PCS_GetLongUrlReq()
        req.shortUrl = link
        AppLog.info(TAG, "parseDeepLink() link:${req.shortUrl}, directTrigger:$directTrigger")
        val sent = OutLetUtil.requestWithUICallback(req, object : RequestUICallback<PCS_GetLongUrlRes>() {
            override fun onUIResponse(res: PCS_GetLongUrlRes) {
                if (res.resCode == ProtoException.SUCCESS || res.resCode == ProtoException.SUCCESS_200) {
                    onDeepLinkSuccess(res.deepLink, res.extra)
                } else {
                    onDeepLinkFailed(res.resCode)
                }
            }

            override fun onUITimeout() = onDeepLinkFailed(ProtoException.TIMEOUT)
        })
        if (!sent) {
            onDeepLinkFailed(ProtoException.NOT_SEND)
        }
    }

    fun onDeepLinkSuccess(deepLink: String?, extras: Map<String, String>?) {
        AppLog.info(TAG, "onDeepLinkSuccess() deeplink:$deepLink, extra:$extras")
        resultListener?.onEvent(deepLink, extras)
    }

    fun onDeepLinkFailed(resCode: Int) {
        AppLog.error(TAG, "onDeepLinkFailed() resCode:$resCode")
        resultListener?.onError(resCode, "")
    }

    /** Parses once linkd reports connected, then stops listening. */
    override fun onStateChanged(state: Int) {
        if (state != STATE_CONNECTED) return
        AppUtils3.unregisterListener(this)
        AppLog.info(TAG, "onStateChanged: linkd connected after ${SystemClock.elapsedRealtime() - waitStartTime} ms, uri $linkUri")
        parseDeepLink(false)
    }

    override fun onData(type: Int, data: ByteArray?) {
    }

    companion object {
        private const val TAG = "AppLinkRepository"
        private const val STATE_CONNECTED = 2
    }
}
