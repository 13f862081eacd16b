/*
 * Serves the bridge's openWallet call: the JSON source picks the pay source, then the pay dialog
 * opens over a live video activity, else the wallet screen. An empty JSON reply is always sent,
 * even with no activity or a parse failure.
 */
package sg.cymeza.voicechat

import org.json.JSONException
import org.json.JSONObject
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.manager.payment.WalletActivity
import sg.dalvadex.live.pay.common.PayClientSource

/**
 * JSNativeOpenWallet#openWallet
 * description:  Open wallet activity
 */
class JsOpenWalletHandler(webWrapper: JsBridgeHost) : BaseJSNativeMethod(webWrapper) {

    private val wrapper: JsBridgeHost = webWrapper

    override fun getName(): String = "openWallet"

    override fun handle(json: JSONObject, responder: JsBridgeResponder?) {
        YYLog.info("JSNativeOpenWallet", "json = $json")
        try {
            // optInt yields 0 for a missing or non-numeric source, so only a value of 1 selects
            // SVIP_PRE_RECHARGE.
            val source = if (json.optInt("source") == 1) PayClientSource.SVIP_PRE_RECHARGE else PayClientSource.JS_RECOMMEND_PAY_DIALOG

            wrapper.getActivity()?.let { activity ->
                if (AppContext2.currentActivity() is LiveVideoBaseActivity) {
                    PayChannelUtils.showPayDialog(activity, source, 4)
                } else {
                    WalletActivity.Launcher.start(activity, source)
                }
            }
        } catch (e: JSONException) {
            LogFacade.error("JSNativeOpenWallet#", "json parse fail $e", e)
        }
        WebUtils.replyEmptyJson(responder)
    }
}
