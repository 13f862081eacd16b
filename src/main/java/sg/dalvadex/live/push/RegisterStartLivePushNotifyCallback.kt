/*
 * Handles a live-start push. When its content parses as a PushPayload, it first sends an
 * acknowledgement, then drops a repeated seqId, then hands the content to the NotificationCallback
 * service. Duplicates are detected through StaleEntryCleaner.timestamps, a map from seqId to
 * receive time that is shared across calls and guarded by synchronizing on the map itself. Each
 * new seqId also reschedules StaleEntryCleaner's cleanup task.
 */
package sg.dalvadex.live.push

import android.os.SystemClock
import android.text.TextUtils
import org.json.JSONObject
import sg.cymeza.voicechat.GlobalHolder
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.NotificationCallback
import sg.cymeza.voicechat.PushPayload
import sg.cymeza.voicechat.ServiceGlobals
import sg.cymeza.voicechat.ServiceRegistry2
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.StaleEntryCleaner
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.svcapi.PushCallBack
import sg.dalvadex.live.protocol.setting.push.PCS_LiveStartNotify
import sg.dalvadex.live.protocol.setting.push.PCS_LiveStartNotifyAck

class RegisterStartLivePushNotifyCallback : PushCallBack<PCS_LiveStartNotify?>() {
    public override fun onPush(param: PCS_LiveStartNotify?) {
        LogFacade.info("liveStartPush", "live start notify received")
        if (param != null) {
            val res = param as PCS_LiveStartNotify
            LogFacade.debug("liveStartPush", "handleLiveStartNotify, res=" + res)
            val payload = PushPayload.parse(res.content)
            if (payload != null) {
                // Acknowledge the notify before the duplicate check.
                val ack = PCS_LiveStartNotifyAck()
                ack.appId = res.appId
                ack.seqId = res.seqId
                ack.routeId = res.routeId
                ack.uid = UserInfoHelper.instance.currentUid()
                val reserved = payload.reserved
                val msgId: Long
                // msgId comes from the seqid key of the reserved JSON: for reserved {"seqid":"42"}
                // it is 42, while an empty reserved, a missing key, non-JSON text or a non-numeric
                // value such as "abc" all give 0.
                if (!TextUtils.isEmpty(reserved)) {
                    msgId = try {
                        val seqIdText = JSONObject(reserved).optString("seqid")
                        if (!TextUtils.isEmpty(seqIdText)) {
                            seqIdText.toLong()
                        } else {
                            0L
                        }
                    } catch (e: Exception) {
                        0L
                    }
                } else {
                    msgId = 0L
                }
                ack.msgId = msgId
                ServiceGlobals.ensureBound()
                // The server time is divided by 1000 and truncated to Int, so 5999 gives 5; a null
                // getConfig() throws here through !!.
                ack.recvTime = (ServiceGlobals.getConfig()!!.getServerTime() / 1000).toInt()
                LogFacade.debug("liveStartPush", "sendLiveStartNotifyAck, ack=" + ack)
                SessionManager2.getInstance().send(ack)
            }
            // Because this check comes after the ack, a repeated seqId is still acknowledged but
            // is not dispatched again. Check and insert sit in one synchronized block, so two
            // concurrent pushes with the same seqId cannot both pass.
            val seqReceiveTimes = StaleEntryCleaner.timestamps
            synchronized(seqReceiveTimes) {
                if (seqReceiveTimes.containsKey(res.seqId)) {
                    LogFacade.warn("liveStartPush", "handleLiveStartNotify res.seq is repeat.")
                    return
                }
                seqReceiveTimes[res.seqId] = SystemClock.elapsedRealtime()
                // Cancelling the pending cleanup before scheduling a new one 100 ms out means the
                // cleanup runs only once pushes with new seqIds have stopped arriving for 100 ms.
                AppExecutors.cancel(StaleEntryCleaner.cleanupFuture)
                StaleEntryCleaner.cleanupFuture = AppExecutors.getInstance()
                    .schedule(TaskType.BACKGROUND, 100L, StaleEntryCleaner.cleanupRunnable)
            }
            // The content is parsed again here, so a push whose payload fails to parse is still
            // recorded as seen but is neither acknowledged nor dispatched.
            if (PushPayload.parse(res.content) == null) {
                LogFacade.error("liveStartPush", "payload null")
                return
            }
            LogFacade.info("liveStartPush", "PCS_LiveStartNotify res content :" + res.content)
            val uid = UserInfoHelper.instance.currentUid()
            val content = res.content
            // The callback is cached after the first successful lookup. If the lookup returns
            // null, the payload is not dispatched and the lookup is retried on the next push.
            if (GlobalHolder.instance == null) {
                GlobalHolder.instance = ServiceRegistry2.getService(NotificationCallback::class.java)
            }
            GlobalHolder.instance?.dispatchPayload(uid, 100, content)
        }
    }
}
