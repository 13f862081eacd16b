/*
 * Handles match-result pushes for an EyeMatchViewModel. It drops results whose seqId the view
 * model marks as changed. A success is logged and reported, and a busy failure forwards its extras
 * to the pending-results stream. Every result that passes the sequence check is acknowledged and
 * then emitted to the match-result stream.
 */
package sg.dalvadex.live.match.eye.setting

import sg.cymeza.voicechat.EyeMatchHelper
import sg.cymeza.voicechat.EyeMatchViewModel
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.emitLater
import sg.cymeza.voicechat.emitValue
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.match.eye.proto.PSC_PKMatchResult

class ListenMatchResultCallback(private val viewModel: EyeMatchViewModel) : PushCallBack<PSC_PKMatchResult>() {
    override fun onPush(res: PSC_PKMatchResult) {
        // A dropped result is neither acknowledged nor emitted.
        if (viewModel.isSeqChanged(res.seqId)) {
            LogFacade.warn(viewModel.getLogTag(), "ignore result cause seq mismatch ${res.seqId}")
            return
        }
        if (res.resCode == 0) {
            val channelId = res.extra["mth_ch"] as String?
            val isRobot = res.peerUserInfo["robot"] == "1"
            val isIm = res.extra["im_chat"] as String?
            LogFacade.info(
                viewModel.getLogTag(),
                "match result: uid=${res.peerUid} isRobot:$isRobot isIm:$isIm channelId:$channelId"
            )
            // Reported without a match time, so only the action and the peer uid are set.
            EyeMatchReport.reportMatch(EyeMatchReport.ACTION_9, res.peerUid.toString())
        } else {
            LogFacade.info(viewModel.getLogTag(), "matchResult failed ${res.resCode}")
            // Only the busy code reaches pending results; EyeMatchMatchingFragment reads the
            // "behavior" entry from this map.
            if (res.resCode == viewModel.codeBusy) {
                emitLater(res.extra, viewModel.getPendingResults())
            }
        }

        // The acknowledgement is sent for both successful and failed results.
        EyeMatchHelper.sendResultAck(res.seqId, res.myUid, res.peerUid, res.matchId)

        // Emitted last; the matching fragment finishes the activity for any non-zero resCode.
        emitValue(viewModel.getMatchResult(), res)
    }
}
