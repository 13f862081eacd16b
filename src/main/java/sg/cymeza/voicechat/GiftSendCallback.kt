/*
 * Handles the outcome of sending a gift. Success is only logged. A failure first reports false to
 * the optional callback, then shows one toast, or opens the recharge page, depending on the error
 * code.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pay.common.PayClientSource

class GiftSendCallback(val callback: ((Boolean) -> Unit)?) : EventCallback2 {
    override fun onData(data: Map<String, String>?) {
        LogFacade.info("IMConfigHelperUtil", "send gift suc $data")
    }

    override fun onEvent(errorCode: Int, data: MutableMap<String, String>?) {
        LogFacade.info("IMConfigHelperUtil", "send gift fail $errorCode - $data")
        // This runs before any code-specific handling, so the callback hears false for every error
        // code.
        callback?.invoke(false)
        // Codes 210 and 531 show the same formatted message with the number 5 filled in.
        if (errorCode == 210) {
            ToastUtils.showToast(
                0,
                ResourceHelper.getFormattedString(R.string.aiw, 5)
            )
            return
        }
        // These codes lead to the recharge page
        if (errorCode == 503 || errorCode == 528) {
            // Code 528 shows a toast before opening recharge; 503 opens recharge without one.
            if (528 == errorCode) {
                ToastUtils.showToastByResId(R.string.`as`, 1)
            }
            PayChannelUtils.startRecharge(AppContext2.get(), PayClientSource.IM_GIFT_RECHARGE, 4)
            return
        }
        if (errorCode == 506) {
            ToastUtils.showToastByResId(R.string.al7, 0)
            return
        }
        if (errorCode == 531) {
            ToastUtils.showToast(
                0,
                ResourceHelper.getFormattedString(R.string.aiw, 5)
            )
            return
        }
        if (errorCode == 526) {
            ToastUtils.showToastByResId(R.string.qj, 0)
            return
        }
        // Any code not matched above falls through to the generic message.
        if (errorCode == 527) {
            ToastUtils.showToastByResId(R.string.qk, 0)
        } else {
            ToastUtils.showToastByResId(R.string.oh, 0)
        }
    }
}
