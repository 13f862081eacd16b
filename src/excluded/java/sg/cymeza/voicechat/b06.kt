package sg.cymeza.voicechat

import android.app.Activity
import android.view.View
import org.json.JSONObject
import sg.dalvadex.live.web.WebProcessActivity

class ToggleBackButtonHandler(webWrapper: BaseWebWrapper) : BaseJsMethod(webWrapper) {
    val bridge: WebWrapper = webWrapper

    override fun getActionName(): String = "toggleBackBtn"

    /**
     * A missing hideBackBtn counts as false, so the button is shown. Only a WebProcessActivity is
     * changed, but success is reported in every case.
     */
    override fun handle(jsonObj: JSONObject, callback: JsCallback?) {
        val hideBtn = jsonObj.optBoolean("hideBackBtn", false)
        val activity = bridge.getActivity() as? Activity
        if (activity is WebProcessActivity) {
            ViewUtils.setVisibility(if (hideBtn) View.GONE else View.VISIBLE, activity.backButton)
        }
        JsCallbackUtils.success(callback)
    }
}
