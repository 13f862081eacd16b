/*
 * Sends a batch message on whichever thread runs this task. It first requires a non-empty session
 * list and a current user. It then fills in missing session send times, normalizes the content,
 * and passes the batch and callback to the message service. Finally it posts an action report,
 * guarded by the errorText flag.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImBatchMessage

class SendBatchMessageTask(
    val chatManager: ChatManager,
    val message: ImBatchMessage?,
    val callback: SendMessagesListener
) : Runnable {
    override fun run() {
        val msg = message
        if (msg != null && msg.sessions != null && msg.sessions.size != 0) {
            if (chatManager.hasCurrentUser()) {
                // Read once, so every unset session in the batch starts from the same base time.
                val now = DbIpcHelper.getMessageSendTime()
                val mgr = chatManager.chatCache
                for (session in msg.sessions) {
                    val item = mgr[session.chatId]
                    var time = session.time
                    // A time of zero or less means unset. If the cached chat's source message is
                    // at or after now, the time becomes one past it so the new message sorts
                    // later. For example, now 1000 and last 1000 gives 1001; otherwise now is
                    // used.
                    if (time <= 0L) {
                        val last = item?.copySourceMessage()
                        if (item != null && last != null && now <= last.time) {
                            time = 1L + last.time
                        } else {
                            time = now
                        }
                        session.time = time
                    }
                    msg.content = ListUtils3.normalize(msg.content)
                }
                // Service errors are logged rather than rethrown, so the report step below still
                // runs. A null service sends nothing, and the callback is not invoked here.
                try {
                    val service = ImContextHelper.getMessageService()
                    if (service != null) {
                        service.sendMessages(msg, callback)
                    }
                } catch (e: Exception) {
                    SdkLog.errorWithThrowable("imsdk-message", "ChatManager#sendBatchMessage error.", e)
                }
                // The report is posted only while errorText differs from "Behavior_action". After
                // the first post, later batches skip it unless errorText is changed elsewhere.
                if (DatabaseOperator.errorText != "Behavior_action") {
                    DatabaseOperator.errorText = "Behavior_action"
                    ThreadHandlers2.getOtherHandler().post(ActionReportRunnable("sendBatchMessage"))
                }
            } else {
                SdkLog.info("imsdk-message", "ChatManager#sendBatchMessage user is 0")
            }
        } else {
            SdkLog.warn("ChatManager", "sendBatchMessage ImBatchMessage or session is null")
        }
    }
}
