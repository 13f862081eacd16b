/*
 * Hands the response of a flushed app-events request to AppEventsFlushHandler.handleResult, along
 * with the request, the token and app pair, the event store and the flush state given at
 * construction.
 */
package sg.cymeza.voicechat

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.AccessTokenAppIdPair

class AppEventsFlushCallback(val accessTokenAppId: AccessTokenAppIdPair, val postRequest: GraphRequest, val appEvents: AppEventsStore, val flushState: PurchaseHolder) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        // When CrashShieldUtil.isShielded reports the handler class, the response is not handled.
        // Any throwable from handling is recorded against that class instead of propagating.
        if (CrashShieldUtil.isShielded(AppEventsFlushHandler::class.java)) {
            return
        }
        try {
            AppEventsFlushHandler.handleResult(flushState, postRequest, response, accessTokenAppId, appEvents)
        } catch (x: Throwable) {
            CrashShieldUtil.recordCrash(x, AppEventsFlushHandler::class.java)
        }

    }
}
