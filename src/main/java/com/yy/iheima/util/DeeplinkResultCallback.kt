/*
 * Reduces the reply to a short-link lookup to one deeplink string passed to the callback. On
 * timeout, on a null or failed reply, or when the deeplink is null or empty, the callback gets an
 * empty string.
 */
package com.yy.iheima.util

import sg.cymeza.voicechat.LogUtil

import sg.cymeza.voicechat.svcapi.RequestUICallback
import sg.dalvadex.live.protocol.data.PCS_GetLongUrlRes

class DeeplinkResultCallback(
    private val callback: (path: String) -> Unit
) : RequestUICallback<PCS_GetLongUrlRes>() {
    override fun onUITimeout() {
        callback("")
    }

    override fun onUIResponse(res: PCS_GetLongUrlRes?) {
        LogUtil.appendAndLog(
            StringBuilder("getDeeplinkFromShortLink resCode=").append(res?.resCode).append(", longUrl=")
                .append(res?.longUrl).append(", deeplink="),
            res?.deepLink,
            "AppsFlyerLinkUtil"
        )
        // Only response codes 0 and 200 count as success.
        if (res != null && (res.resCode == 0 || res.resCode == 200)) {
            if (res.deepLink.isNullOrEmpty()) {
                callback("")
            } else {
                callback(res.deepLink)
            }
        } else {
            callback("")
        }
    }

}
