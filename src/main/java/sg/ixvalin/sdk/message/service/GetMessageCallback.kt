/*
 * Handles the reply to one get-message request sent by Reader.performSync and decides what happens
 * next for that sync. Each response is first logged for stats and then sorted by outcome. Missing
 * request data on the reader or an error code ends the stat session and posts StampTask(reader,
 * false) after a delay. A success with messages hands off to SaveMessagesTask, and a success with
 * no messages clears the reader's current and pending sync data. A timeout records rescode -1,
 * ends the session and posts the same task after 100 ms.
 */
package sg.ixvalin.sdk.message.service

import android.content.Context
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicBoolean
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageReq
import sg.ixvalin.sdk.message.service.protocol.PCS_GetMessageRes
import sg.cymeza.voicechat.ActionReportRunnable
import sg.cymeza.voicechat.EnabledFlag
import sg.cymeza.voicechat.ImHandlerUtils
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MessageEvent
import sg.cymeza.voicechat.SaveMessagesTask
import sg.cymeza.voicechat.SessionResStatTask
import sg.cymeza.voicechat.ServiceStatSessionStartTask
import sg.cymeza.voicechat.StatActionState
import sg.cymeza.voicechat.StatAttrMap
import sg.cymeza.voicechat.Tracer
import sg.cymeza.voicechat.ThreadHandlers
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.svcapi.RequestCallback

class GetMessageCallback(
    private val reader: Reader,
    private val req: PCS_GetMessageReq
) : RequestCallback<PCS_GetMessageRes?>() {
    override fun onResponse(param: PCS_GetMessageRes?) {
        // A null reply is only logged: no stat is marked and no follow-up task is posted.
        if (param == null) {
            YYLog.error("imsdk-message", "PCS_GetMessageRes is null")
            return
        }
        ImHandlerUtils.runOrPost {
            val result = param
            YYLog.debug("imsdk-message", "Reader#handleGetMessageRes, $result")
            val statHelper = Tracer.InstanceHolder.INSTANCE
            val reqkey = result.reqkey
            val seq = result.seq
            val resCode = result.resCode
            val resTime = SystemClock.uptimeMillis()
            LogFacade.info("StatHelper",
                    "markSessionResStat, reqkey = $reqkey, seq = ${seq.toLong() and 0xffffffffL}, resCode = ${resCode.toInt()}, resTime = $resTime")
            ThreadHandlers.getUriStatHandler().post(SessionResStatTask(statHelper, reqkey, seq, resCode.toInt(), resTime))
            val uid = result.uid
            val userId = reader.userInfo.uid
            val context: Context = reader.context
            val startFlag: AtomicBoolean = EnabledFlag.enabled
            // compareAndSet lets exactly one caller flip the flag from true to false, so only the
            // first reply seen while the flag is true posts ServiceStatSessionStartTask; later
            // replies find it false.
            if (startFlag.get() && startFlag.compareAndSet(true, false)) {
                ImHandlerUtils.runOrPost(ServiceStatSessionStartTask(context, userId, uid))
            }
            // The action report is posted only when the current type changes to Behavior_action,
            // not on every reply.
            if (StatActionState.currentType != "Behavior_action") {
                StatActionState.currentType = "Behavior_action"
                ThreadHandlers.getUriStatHandler().post(ActionReportRunnable("service_reader"))
            }
            val event = MessageEvent.Builder(0)
            event.uid = result.uid
            // Masking keeps the low 32 bits, so a seq of -1 becomes 4294967295 rather than a
            // negative number.
            event.reqSeqId = result.seq.toLong() and 0xffffffffL
            val reqData = reader.currentReqData
            val retryTask: StampTask
            val delay: Long
            // Rescode -2 marks a reply that arrived with no sync data on the reader, for example
            // after onLinkdConnStat cleared it on a link drop.
            if (reqData == null) {
                YYLog.error("imsdk-message", "Reader#handleGetMessageRes, currentReqData is null.")
                val properties = StatAttrMap()
                properties.put("rescode", (-2).toString())
                statHelper.markSessionResStat(result.seq, result.reqkey, properties)
                statHelper.markSessionEnd(result.seq, result.reqkey)
                retryTask = StampTask(reader, false)
                delay = 100L
            } else {
                event.origin = reqData.origin.toLong()
                event.startTime = reqData.startTime
                val code = result.resCode.toInt()
                if (code == 0 || code == 200) {
                    if (result.messages.isEmpty()) {
                        YYLog.info("imsdk-message", "Reader#handleGetMessageRes all messages pull done.")
                        statHelper.markSessionEnd(result.seq, result.reqkey)
                        reader.currentReqData = null
                        reader.pendingReqData = null
                        // No follow-up task is posted here, so the sync stops until the next
                        // doSync.
                        return@runOrPost
                    }
                    ImHandlerUtils.post2(SaveMessagesTask(reader, result, event))
                    // The return skips the delayed post below; what happens next is left to
                    // SaveMessagesTask.
                    return@runOrPost
                }
                YYLog.error("imsdk-message", "Reader#handleGetMessageRes resCode=${result.resCode.toInt()}, return.")
                statHelper.markSessionEnd(result.seq, result.reqkey)
                event.code = result.resCode.toInt()
                Tracer.reportSendAndReceived(event)
                retryTask = StampTask(reader, false)
                delay = 300L
            }
            ImHandlerUtils.postDelayed2(delay, retryTask)
        }
    }

    override fun onTimeout() {
        YYLog.error("imsdk-message", "Reader#performGetMessages timeout, seq=" + (req.seq.toLong() and 0xffffffffL))

        val properties = StatAttrMap()
        properties.put("rescode", (-1).toString())
        val statHelper = Tracer.InstanceHolder.INSTANCE
        statHelper.markSessionResStat(req.seq, req.reqkey, properties)
        statHelper.markSessionEnd(req.seq, req.reqkey)
        ImHandlerUtils.postDelayed2(100L, StampTask(reader, false))
    }
}
