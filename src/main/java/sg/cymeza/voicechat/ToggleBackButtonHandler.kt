/*
 * Bridge method "toggleBackBtn". In a WebProcessActivity it hides the back button when hideBackBtn
 * is true and shows it otherwise, and a missing key counts as false. It replies with empty JSON
 * whatever the activity is.
 */
package sg.cymeza.voicechat

import android.view.View
import org.json.JSONObject
import sg.dalvadex.live.web.WebProcessActivity

class ToggleBackButtonHandler(webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {
    val bridge: WebWrapper = webWrapper

    override fun getName(): String = "toggleBackBtn"

    override fun handle(jsonObj: JSONObject, callback: JsBridgeResponder?) {
        val hideBtn = jsonObj.optBoolean("hideBackBtn", false)
        val activity = bridge.getActivity()
        if (activity is WebProcessActivity) {
            activity.backButton?.visibility = if (hideBtn) View.GONE else View.VISIBLE
        }
        WebUtils.replyEmptyJson(callback)
    }
}
