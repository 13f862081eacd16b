/*
 * Serves the web bridge method postMessageToDevice. Scene 1 clears the daily check-in flag and
 * posts true on the show_daily_check_in_entry event, and every call then gets an empty JSON reply.
 */
package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject

class JsPostMessageHandler(
    webWrapper: JsBridgeHost,
) : BaseJSNativeMethod(webWrapper) {

    companion object {
        private const val TAG = "JSNativeRedDot#"
    }

    var dailyCheckInHelper: JsBridgeHost? = null

    override fun getName(): String {
        return "postMessageToDevice"
    }

    override fun handle(obj: JSONObject, ax: JsBridgeResponder?) {
        YYLog.info("JSNativeOpenWallet", "json = $obj")

        try {
            // optInt gives 0 for a missing or non-numeric scene, so such messages only get the
            // reply.
            val scene = obj.optInt("scene")
            if (scene == 1) {
                DailyCheckInManager.checkedIn = false
                AppEventBus.get<Boolean>(
                    Boolean::class.java,
                    "show_daily_check_in_entry"
                ).postValue(true)
            }
        } catch (e: JSONException) {
            LogFacade.error(TAG, "json parse fail $e", e)
        }

        WebUtils.replyEmptyJson(ax)
    }
}
