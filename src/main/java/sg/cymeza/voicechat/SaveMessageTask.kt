/*
 * Saves one chat message. It first checks that there is a message, a chat id and a current user.
 * It then fills in any missing send sequence, uid, time and id, stores the message in the database
 * and adds it to the chat cache. It skips the cache when the message is older than the chat's
 * stored extra message. A save that passes the checks posts a "saveMessage" action report, unless
 * the report marker is already set.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

class SaveMessageTask(val chatManager: ChatManager, val message: ImMessage?) : Runnable {
    val forceSent = false

    override fun run() {
        val message1 = message
        if (message1 == null) {
            YYLog.error("imsdk-message", "ChatManager#saveMessage error. message is null.")
            return
        }
        val chatId = message1.chatId
        if (chatId == 0L) {
            YYLog.error("imsdk-message", "ChatManager#saveMessage error. chatId is 0.")
            return
        }
        val chatManager1 = chatManager
        if (!chatManager1.hasCurrentUser()) {
            YYLog.info("imsdk-message", "ChatManager#saveMessage user is 0")
            return
        }
        if (message1.sendSeq == 0L) {
            message1.sendSeq = DbIpcHelper.nextSendSeq()
        }
        if (message1.uid == 0) {
            message1.uid = chatManager1.uid
        }
        if (forceSent && message1.status != 12.toByte()) {
            message1.status = 12
        }
        val chatId1 = message1.chatId
        val ch = chatManager1.chatCache
        val chatItem = ch.getChatItem(chatId1)
        if (message1.time <= 0L) {
            val messageSendTime = DbIpcHelper.getMessageSendTime()
            val msg = if (chatItem != null) chatItem.copySourceMessage() else null
            // The time is kept after the chat's latest message: send time 500 with a last message
            // at 700 gives 701.
            message1.time = if (msg != null && messageSendTime <= msg.time) msg.time + 1 else messageSendTime
        }
        message1.content = ListUtils3.sanitize(message1.content)
        if (message1.id <= 0L) {
            // A message without an id is inserted into the database, and the returned row id
            // becomes its id.
            message1.id = DatabaseUtils.createMessage(MessageSdk.getContext(), chatManager1.uid, message1)
        }
        // An id that is still not positive means the insert failed. The message is logged but not
        // cached.
        if (message1.id <= 0L) {
            YYLog.error("imsdk-message", "ChatManager#saveMessage error. message.id is " + message1.id)
        } else {
            var extra = 0L
            if (chatItem != null) {
                val msg = ImMessage.DEFAULT_CREATOR.create(chatItem.extraMessage)
                extra = if (msg != null) msg.time else 0
            }
            // An older message returns here, so neither the cache update nor the action report
            // happens.
            if (message1.time < extra) {
                return
            }
            ch.addSavedMessage(message1, false, forceSent)
        }
        // The report is posted only when the marker differs, so repeated saves post once until
        // something else changes the marker.
        if (DatabaseOperator.errorText != "Behavior_action") {
            DatabaseOperator.errorText = "Behavior_action"
            ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("saveMessage"))
        }
    }
}
