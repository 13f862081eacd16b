/*
 * JS bridge handler named "deepLinkJump" that opens the deeplink string passed from the web page.
 * A remote setting chooses the route: with it on, DeepLinkLauncher.show3 is called without an
 * activity. With it off, an intent is started from the host's activity, and the call is skipped
 * with a log when either the activity or the link is missing. An empty JSON reply is sent in every
 * case.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import org.json.JSONObject
import sg.dalvadex.live.abconfig.RotyLiveSettings

class JsDeepLinkJump(
    webWrapper: WebWrapper?
) : JsHandlerBase(webWrapper) {

    private val host: JsHandlerContext? = webWrapper

    override fun getName(): String = "deepLinkJump"

    override fun handleMethodCall(parameters: JSONObject, responder: JsBridgeResponder) {
        LogFacade.info(
            "JSNativeDeepLinkJump",
            "method name:" + getName() + ", params:" + parameters
        )
        // A missing "deeplink" key yields an empty string rather than null.
        val deeplink = parameters.optString("deeplink", "")
        // On this path there is no empty-link or activity check here; the link goes straight to
        // show3.
        if (RotyLiveSettings.enableDeepLinkJumpOpt()) {
            DeepLinkLauncher.show3(null, deeplink, null)
        } else {
            val context = host?.activity()
            if (context != null) {
                if (!TextUtils.isEmpty(deeplink)) {
                    context.startActivity(
                        DeepLinkLauncher.createIntent(
                            context,
                            deeplink,
                            null
                        )
                    )
                } else {
                    LogFacade.error("DeepLinkLauncher", "show() deeplink is empty")
                }
            } else {
                LogFacade.warn(
                    "JSNativeDeepLinkJump",
                    "context is no activity"
                )
            }
        }
        // Sent even when nothing was launched, so the page cannot tell success from failure by the
        // reply.
        WebUtils.replyEmptyJson(responder)
    }
}
