/*
 * Adds received messages into the manager's chat cache and times the write with a DbCostStat,
 * which goes to the tracer. It then posts a receiveNewMessages action report when the shared
 * marker was not already set.
 */
package sg.cymeza.voicechat

import android.os.SystemClock
import sg.ixvalin.sdk.message.datatype.ImMessage

class ReceiveMessagesTask(
    private val manager: ChatManager,
    private val messages: SortedLongObjectMap<List<ImMessage>>,
) : Runnable {
    override fun run() {
        val costStat = DbCostStat.create("addReceiveMessages_cm")
        val chatCache = manager.chatCache
        chatCache.addReceiveMessages(messages)
        val tracker = Tracer.InstanceHolder.INSTANCE
        // endTime is set after addReceiveMessages, so the recorded cost covers the cache write.
        costStat.endTime = SystemClock.elapsedRealtime()
        tracker.flushDbCost(costStat)

        // This marker is shared with LoadFirstPageTask, so each task's report is posted again only
        // after the other has changed the marker.
        if (DatabaseOperator.errorText != "Behavior_action") {
            DatabaseOperator.errorText = "Behavior_action"
            BackgroundHandlers.getOtherHandler().post(
                ActionReportRunnable("receiveNewMessages")
            )
        }
    }
}
