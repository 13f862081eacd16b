/*
 * Wraps a chat group item; its elapsed time is always the constant 6.
 */
package sg.cymeza.voicechat

class ChatItemWrapper2(val chatItem: ChatGroupItem) : TimeSource() {

    val messageType: Long = 6L

    override fun getElapsedTime(): Long {
        return messageType
    }
}
