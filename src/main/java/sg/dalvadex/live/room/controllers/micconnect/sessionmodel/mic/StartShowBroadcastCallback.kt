/*
 * Logs the outcome of a start-show request under the mic push tag. It does nothing else with a
 * timeout or a response.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.mic

import sg.cymeza.voicechat.MicPushTask
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback

class StartShowBroadcastCallback : RequestCallback<PCS_StartShowRes>() {

    override fun onTimeout() {
        YYLog.info(MicPushTask.tag, "startShowBroadcast() called, timeout")
    }

    /**
     * Logs the whole response as it is, without checking its result code.
     */
    override fun onResponse(response: PCS_StartShowRes) {
        YYLog.info(MicPushTask.tag, "startShowBroadcast() called with: res = [$response]")
    }
}
