/*
 * Marks one received IM message as read. It checks the message and the current user, records
 * funnel statistics, stores the new read status and read sequence in the local database, and then
 * hands the message to the message service. A negative id, the user's own message, an already-read
 * message or a failed database write each end the funnel through markSendMsgEnd with a reason
 * text. The null-message and invalid-user checks only log. The funnel start task is posted only
 * when SendMsgFunnelStatHelper.enabled is set, but markSendMsgStart runs whenever the first two
 * checks pass.
 */
package sg.cymeza.voicechat

import android.content.ContentValues
import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.ixvalin.sdk.message.service.IServiceMessageManager
import sg.dalvadex.live.imchat.datatypes.BGVideoMessage

/**
 * sendMsg supplies the user check and the current uid, which is used both to spot the user's own
 * messages and to key the database write.
 */
class ReadMessageTask(val sendMsg: ChatManager, message: BGVideoMessage?) : Runnable {
    /**
     * Stored as ImMessage, so run only uses ImMessage members of the BGVideoMessage it is given.
     */
    val message: ImMessage? = message

    override fun run() {
        val message = this.message
        if (message == null) {
            YYLog.error("imsdk-message", "ChatManager#readMessage error. message is null.")
            return
        }
        if (!sendMsg.isUserValid()) {
            YYLog.info("imsdk-message", "ChatManager#readMessage user is 0")
            return
        }
        // A new funnel key is drawn on every run that passes the first two checks, even when
        // funnel stats are disabled.
        val key = FunnelKeyGenerator2.Holder.INSTANCE.nextFunnelKey()
        val statHelper = SendMsgFunnelStatHelper.Holder.INSTANCE
        val uid = message.uid
        val sendSeq = message.sendSeq
        if (SendMsgFunnelStatHelper.enabled) {
            ThreadHandlers2.getOtherHandler().post(FunnelStartTask(statHelper, uid, sendSeq, key))
        }
        statHelper.markSendMsgStart(message.uid, 3, message.status.toInt(), message.readStatus.toInt(), message.sendSeq)
        // Only negative ids are rejected; an id of 0 continues.
        if (message.id < 0L) {
            statHelper.markSendMsgEnd(false, message.uid, message.sendSeq, message, "read msg id less than 0", 2)
            YYLog.error("imsdk-message", "ChatManager#readMessage error. message.id is 0.")
            return
        }
        if (message.uid == sendMsg.getCurrentUid()) {
            statHelper.markSendMsgEnd(false, message.uid, message.sendSeq, message, "myself read message", 2)
            YYLog.error("imsdk-message", "ChatManager#readMessage error. my self message.")
        } else if (message.readStatus.toInt() == 2) {
            statHelper.markSendMsgEnd(true, message.uid, message.sendSeq, message, "read msg have success", 2)
            YYLog.error("imsdk-message", "ChatManager#readMessage error. send read already.")
        } else {
            // Set in memory before the write, so the object keeps readStatus 4 even if the
            // database update fails.
            message.readStatus = 4
            // An existing sendReadSeq is kept, so a repeated read of the same message reuses its
            // sequence. Only 0 draws a new one.
            if (message.sendReadSeq == 0L) {
                message.sendReadSeq = DbIpcHelper.nextSendSeq()
            }
            val contentValues = ContentValues()
            contentValues.put("read_status", message.readStatus)
            contentValues.put("send_read_seq", message.sendReadSeq)
            // The update is keyed by current uid and message id and writes only the two columns
            // put above.
            var update = DatabaseUtils.updateMessage(MessageSdk.getContext(), sendMsg.getCurrentUid(), message.id, contentValues)
            if (update) {
                statHelper.markSendMsgStart(message.uid, 4, message.status.toInt(), message.readStatus.toInt(), message.sendSeq)
                val service: IServiceMessageManager? = ImContextHelper.getMessageService()
                // Reset so the logged result reflects only the service call. It stays false when
                // there is no service or when checkMessage throws an Exception. Errors are not
                // caught here.
                update = false
                if (service != null) {
                    try {
                        update = service.checkMessage(message)
                    } catch (e: Exception) {
                        LogFacade.warn("imsdk-message", "ChatManager#readMessage error.", e)
                    }
                }
            } else {
                statHelper.markSendMsgEnd(false, message.uid, message.sendSeq, message, "read msg update failed", 2)
            }
            YYLog.debug("imsdk-message", "ChatManager#readMessage result=$update")
            // 行为类型发生变化时才上报一次。
            if (ActionTracker.lastActionType != "Behavior_action") {
                ActionTracker.lastActionType = "Behavior_action"
                ThreadHandlers2.getOtherHandler().post(ActionReportTask("readMessage"))
            }
        }
    }
}
