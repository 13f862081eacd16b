package sg.cymeza.voicechat

import android.app.Activity

/** Native page jumps asked for by web pages. */
object HelperFuncs {
    /** Opens page id (a deep link or a url) with its extra as the "extra" argument (the web view asking is webDelegate). */
    fun openPageWithWeb(activity: Activity, id: String, extra: String?, webDelegate: WebDelegate) {
        LogFacade.info("HelperFuncs", "openPageWithWeb: id=$id extra=$extra")
        if (DeepLinkUtil.isDeepLink(id)) {
            DeepLinkRouter.route(null, id, activity)
        } else {
            val route = EncoderUtils.createWebProcessRoute()
            route.putStringExtra("url", id)
            if (extra != null) {
                route.putStringExtra("extra", extra)
            }
            route.navigate()
        }
    }
}
