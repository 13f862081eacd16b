/*
 * Merges the funnel stages carried in a ContentValues array with a send-message tracker and
 * reports the result. The last entry only supplies the uid and send sequence that locate a start
 * time in the helper's startTimes; the other entries build a FunnelModel. Depending on which of
 * the tracker and the model exist, one or both are reported at SendMsgFunnelStatHelper.reportLevel
 * and then ended.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import java.util.Collections
import sg.cymeza.voicechat.libcommonstatistics.funnel.FunnelModel

class FunnelStatCombiner(
    val fromObserver: SendMsgFunnelStatHelper,
    val map: Array<out ContentValues>
) : Runnable {
    override fun run() {
        // At least one stage entry plus the trailing key entry are required; shorter input is
        // logged and dropped.
        if (map.size < 2) {
            YYLog.error("SendMsgFunnelStatHelperInUi", "combineAndReportStat values length error")
            return
        }
        val filteredArray: ArrayList<ContentValues> = ArrayList(map.size)
        Collections.addAll(filteredArray, *map)
        val addictionValues = filteredArray.removeAt(filteredArray.size - 1)
        val uid = addictionValues.getAsInteger("send_msg_funnel_uid")
        val seq = addictionValues.getAsLong("send_msg_funnel_send_seq")
        val key = if (uid != null && seq != null) Pair2(uid, seq) else null
        // The start time is removed as it is read, so a second run for the same uid and seq finds
        // no tracker.
        val privateStartTimer = if (key != null) {
            if (this.fromObserver.startTimes.containsKey(key)) this.fromObserver.startTimes.remove(
                key
            ) else null
        } else null
        val localStatisticsManager = this.fromObserver.statHelper
        if (localStatisticsManager != null) {
            val plain = if (filteredArray.size > 0) {
                val funnelManager =
                    localStatisticsManager.services[FunnelStatManager::class.java] as FunnelStatManager
                // A model that fails to build falls back to an empty one.
                val shared = runCatching { FunnelModel(filteredArray) }.getOrNull() ?: FunnelModel("")
                // The manager's reporter for this funnel id takes over the stages of the model;
                // ending it removes it from the manager.
                funnelManager.getFunnelReporter(shared.uniqueID).also { it.model.follow(shared) }
            } else null
            val tracker = if (privateStartTimer != null) {
                // The tracker is looked up by the start time rendered as a string.
                localStatisticsManager.getTracker("" + privateStartTimer)
            } else null
            when {
                tracker != null && plain != null -> {
                    // With both present, the tracker adopts the model's stages and reports once
                    // for the pair, and then both are ended.
                    tracker.model.follow(plain.model)
                    tracker.sendFunnelStat(SendMsgFunnelStatHelper.reportLevel)
                    tracker.onEnd()
                    plain.onEnd()
                }
                // Without a model, a tracker is reported alone; if both are missing, nothing is
                // sent.
                plain == null -> {
                    tracker?.sendFunnelStat(SendMsgFunnelStatHelper.reportLevel)
                    tracker?.onEnd?.invoke()
                }
                else -> {
                    plain.sendFunnelStat(SendMsgFunnelStatHelper.reportLevel)
                    plain.onEnd()
                }
            }
        } else {
            YYLog.error(
                "SendMsgFunnelStatHelperInUi",
                "combineAndReportStat commonStatisticsInUI is null, init failed"
            )
        }
    }
}
