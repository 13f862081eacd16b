/*
 * Wraps a chat title item and a direction flag; getElapsedTime returns itemType, 5.
 */
package sg.cymeza.voicechat

class ChatItemWrapper3(val chatItem: ChatTitleItem, val isIncoming: Boolean) : TimeSource() {
    val itemType: Long = 5

    override fun getElapsedTime(): Long = itemType
}
