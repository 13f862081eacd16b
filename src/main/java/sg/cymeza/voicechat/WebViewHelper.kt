package sg.cymeza.voicechat

import android.app.Activity

/** Opens links that web pages hand to the native side. */
object WebViewHelper {
    /** A deep link is routed in-app; any other link opens in the web page screen. from names the page that sent it. */
    fun parseAndDispatchOpenLink(activity: Activity, link: String, from: WebBridgeEvent.TTreaPage?) {
        LogFacade.info("WebViewHelper", "openLink: $link from=${from?.data?.pageName}")
        if (link.isEmpty()) {
            return
        }
        if (DeepLinkUtil.isDeepLink(link)) {
            DeepLinkRouter.route(null, link, activity)
        } else {
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", link)
            route.navigate()
        }
    }
}
