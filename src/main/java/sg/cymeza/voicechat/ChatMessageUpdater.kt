/*
 * Runs after messages are sent. It logs whether any of them belongs to the currently open chat,
 * and may reset that chat's "p" and "r" extra values. It then always passes the messages to
 * TimelineFragment.handleMessageStatus.
 */
package sg.cymeza.voicechat

import sg.ixvalin.sdk.message.datatype.ImMessage
import sg.dalvadex.live.imchat.chat.view.TimelineFragment

class ChatMessageUpdater(
    val messages: List<ImMessage>,
    val fragment: TimelineFragment,
    val callback: ChatMessageListener
) :
    Runnable {

    override fun run() {
        val chatRecord = MessageSdk.currentChat()
        val chatChanged = messages.any { chatRecord.chatId == it.chatId }
        LogFacade.info(fragment.logTag, "send message changed $chatChanged")
        // Returning from this labelled block skips only the extra update; handleMessageStatus
        // below still runs.
        if (chatRecord is ChatRecordData) run update@{
            val extraData = chatRecord.extras.data19
            val extraJson = JsonExtra.parse(extraData).json
            // A missing or malformed "p" value leaves the extras untouched
            val priority: Int = try {
                Integer.parseInt(extraJson?.optString("p"))
            } catch (e: NumberFormatException) {
                return@update
            }
            if (priority == 0) {
                return@update
            }
            // Each matching message writes and persists the same reset values, so several matches
            // repeat an identical update.
            messages.forEach { message ->
                if (message.chatId == chatRecord.chatId && message.status.toInt() == 3) {
                    chatRecord.putExtraValue("p", 0.toString())
                    chatRecord.putExtraValue("r", "")
                    MessageSdk.updateChatExtra(chatRecord.chatId, "extra_data19", chatRecord.extras.data19)
                }
            }
        }
        TimelineFragment.handleMessageStatus(messages, fragment)
    }

}
