/*
 * Must run on the IM thread, which checkImThread enforces, and scans every chat's cached message
 * list by index; all changed messages go to listeners in a single onMessagesReadReceipt call,
 * skipped when none changed.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * 将每个会话中第一条状态为 1、2 或 6 的消息置为发送失败(4)，并通知上层
 */
class FailPendingMessagesTask internal constructor(private val chatSession: ChatManager) : Runnable {
    override fun run() {
        val chatCache = chatSession.chatCache
        ImHandlerUtils.checkImThread()
        var notifyList: MutableList<ImMessage>? = mutableListOf()
        for (i in 0 until chatCache.messagesByChat.size()) {
            val messagesInChat = chatCache.messagesByChat.valueAt(i)
            if (messagesInChat != null && !messagesInChat.isEmpty()) {
                for (msg in messagesInChat!!) {
                    if (msg.status == 1.toByte()
                        || msg.status == 2.toByte()
                        || msg.status == 6.toByte()
                    ) {
                        msg.status = 4
                        notifyList!!.add(msg)
                        break // 每个会话只置一条
                    }
                }
            }
        }

        if (!notifyList!!.isEmpty()) {
            // 触发事件
            ListenerManager.INSTANCE.onMessagesReadReceipt(notifyList)
        }


        // The setAllSendingMsgFail action is reported on the other handler only when errorText
        // differs from Behavior_action; setting it first makes later runs skip the report while
        // that value stays.
        if (DatabaseOperator.errorText != "Behavior_action") {
            DatabaseOperator.errorText = "Behavior_action"
            ThreadHandlers2.getOtherHandler().post(
                ActionReportRunnable(
                    "setAllSendingMsgFail"
                )
            )
        }

    }
}
