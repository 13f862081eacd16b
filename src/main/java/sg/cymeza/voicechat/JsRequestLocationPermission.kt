/*
 * JS bridge handler named "setLocationPermission" that opens this app's own details page in the
 * system settings, then replies with an empty JSON.
 */
package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri

import org.json.JSONObject

class JsRequestLocationPermission(
    webWrapper: WebWrapper
) : JsHandlerBase(webWrapper) { // Opens the app details settings so the user can change the location permission.

    private val host: JsHandlerContext = webWrapper

    override fun getName(): String = "setLocationPermission"

    override fun handleMethodCall(parameters: JSONObject, responder: JsBridgeResponder) {
        LogFacade.debug("JSNativeLocationPermission", "handleMethodCall")
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // A "package" URI with the application's package name points the settings page at this app
        // rather than at another one.
        intent.data = Uri.fromParts("package", AppContext2.getApplication().packageName, null)
        val activity = host.activity()
        // Uses request code 1023; when the host has no activity, nothing is opened, but the reply
        // below is still sent.
        activity?.startActivityForResult(intent, 1023)
        WebUtils.replyEmptyJson(responder)
    }
}
