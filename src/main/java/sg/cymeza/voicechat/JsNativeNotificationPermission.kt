/*
 * Serves the JS bridge call navigateToPermissionPage: it opens notification settings from the web
 * view's activity and then replies through WebUtils.replyEmptyJson.
 */
package sg.cymeza.voicechat

import org.json.JSONObject

class JsNativeNotificationPermission(
    val webWrapper: AbstractEventSink
) : JsHandlerBase(webWrapper) {

    override fun getName() = "navigateToPermissionPage"

    override fun handleMethodCall(jsonObj: JSONObject, responder: JsBridgeResponder?) {
        LogFacade.debug("JSNativeNotificationPermission", "handleMethodCall")
        NotificationUtils.openNotificationSettings(webWrapper.activity)
        WebUtils.replyEmptyJson(responder)
    }
}
