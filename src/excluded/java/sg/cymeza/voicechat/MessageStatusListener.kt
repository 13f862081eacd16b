package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage

/**
 * Observer to get the send status of message, then send it to blueColl
 */
internal class MessageStatusListener(
    private val messageSet: Set<ImMessage>,
    private val scope: CoroutineContextProvider,
    private val blueColl: BufferedChannel<SendMsgResult>,
) : ImMessageObserver() {

    /**
     * 接收消息信息（包括自己消息的发送情况）
     */
    override fun onMessagesReceived(messages: List<ImMessage>) {
        messages.forEach {
            // Only messages from messageSet with status 3 or above are forwarded. Each match
            // launches its own coroutine on scope, so a message reported twice is forwarded twice.
            if (messageSet.contains(it) && it.status >= 3) {
                val sendTask = ImMessageSendCoroutine(blueColl, it, null)
                CoroutineBuilders.launchWithDefaults(scope, block = sendTask)
            }
        }
    }
}
