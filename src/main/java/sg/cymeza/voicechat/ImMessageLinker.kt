/*
 * Sends report events at once through GNStatReportWrapper. A static helper attaches a chat's
 * stored message and last-viewed message, looked up by id in a map.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.sdk.stat.GNStatReportWrapper
import sg.ixvalin.sdk.message.datatype.ImChatItem
import sg.ixvalin.sdk.message.datatype.ImMessage

class ImMessageLinker : ReportSender {
    override fun report(eventName: String, data: Map<String, String>) {
        val wrapper = GNStatReportWrapper()
        wrapper.putMap(data)
        wrapper.reportImmediately(eventName)
    }

    companion object {
        @JvmStatic
        fun applyMessageLinks(
            messagesMap: Map<Long, ImMessage>,
            chatItem: ImChatItem
        ) {
            // An id of zero means no link. An id not in the map leaves the field as it was: a
            // stored id of 42 with no entry 42 keeps the previous sourceMessage. lastViewMsgId
            // fills lastMessage.
            if (chatItem.getStoredMsgId() != 0L) {
                val sourceMessage = messagesMap[chatItem.getStoredMsgId()]
                if (sourceMessage != null) {
                    chatItem.sourceMessage = sourceMessage
                }
            }
            if (chatItem.getLastViewMsgId() != 0L) {
                val lastMessage = messagesMap[chatItem.getLastViewMsgId()]
                if (lastMessage != null) {
                    chatItem.lastMessage = lastMessage
                }
            }
        }
    }
}
