/*
 * Sends plain http links that carry no app-link pack to an AppLinkHandler2 parser. The parser runs
 * at once if AppUtils3 reports a connection; otherwise it is registered as a listener and waits
 * for one. Results reach the caller's callback through AppLinkCallback.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.dalvadex.live.deeplink.HttpLinkUtil
import sg.dalvadex.live.deeplink.handler.DeepLinkHandler

object AppLinkHandler : DeepLinkHandler4 {

    override fun canHandle(pack: LinkSession): Boolean {
        // Links that already hold an app-link pack are left to other handlers.
        return HttpLinkUtil.isHttpUri(pack.getDataUri()) && with(PushMsgDbUtil) { pack.getAppLinkPack() } == null
    }

    override fun parseLink(pack: LinkSession) {
    }

    override fun handleLink(pack: LinkSession, callback: DeepLinkResultCallback) {
        DeepLinkHandler.forwardCopy(pack)
        val uri = pack.getDataUri()
        val deepLink = AppLinkHandler2()
        pack.params.put("deep_link_ext_launched_parsing", true)
        AppLog.info("AppLinkHandler", "release: Release listener")
        AppUtils3.unregisterListener(deepLink)
        deepLink.resultListener = null
        val resultListener = AppLinkCallback(pack, callback, deepLink)
        deepLink.linkUri = uri
        deepLink.resultListener = resultListener
        if (AppUtils3.isConnected) {
            AppLog.info("AppLinkHandler", "parse: LinkD is connected, do parse now, uri ${uri}")
            deepLink.parseDeepLink(true)
        }
        else {
            AppLog.info("AppLinkHandler", "parse: LinkD is disconnected, add listener and await connection, uri ${uri}")
            // The start of the wait is recorded before the listener is registered.
            deepLink.waitStartTime = SystemClock.elapsedRealtime()
            AppUtils3.registerListener(deepLink)
        }
    }

}
