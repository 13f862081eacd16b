/*
 * Handles the reply to a notify-backpack list query by logging it and then posting a
 * PanelObtainTask through UiPoster on the main thread. The task carries the response code and
 * body, code 12 for a null body, or code 13 on timeout.
 */
package sg.dalvadex.live.outLet

import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NotifyBackpackListener
import sg.cymeza.voicechat.PanelObtainTask
import sg.cymeza.voicechat.UiDispatcher
import sg.cymeza.voicechat.UiPoster
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.protocol.payment.PCS_GetUserNotifyBackpackListRes

class PaymentLetNotifyCallback(
    private val listener: NotifyBackpackListener?
) : RequestCallback<PCS_GetUserNotifyBackpackListRes>() {

    override fun onResponse(res: PCS_GetUserNotifyBackpackListRes?) {
        LogFacade.info(
            "vitem", StringBuilder()
                .append("getPanelObtainList PCS_GetUserNotifyBackpackListRes = ")
                .append(if (res != null) res.toString() else "empty")
                .toString()
        )

        val runnable = Runnable {
            when {
                // The listener is only checked, never called: when it is null nothing is posted,
                // and otherwise the result goes through UiPoster.
                listener == null -> return@Runnable
                res == null -> {
                    UiPoster.post(PanelObtainTask(12, null))
                    return@Runnable
                }
            }
            // res is non-null here because the null case returned above.
            UiPoster.post(PanelObtainTask(res!!.resCode, res))
        }

        UiDispatcher.mainHandler.post(runnable)
    }

    override fun onTimeout() {
        AppLog.error("vitem", "getUserBackpack timeout")

        val runnable = Runnable {
            listener?.let {
                UiPoster.post(PanelObtainTask(13, null))
            }
        }
        UiDispatcher.mainHandler.post(runnable)
    }
}
