/*
 * Wraps a chat tree node and style; elapsed time is always 3.
 */
package sg.cymeza.voicechat

class ChatItemWrapper(
    val chatItem: TreeNode,
    val style: Int
) : TimeSource() {

    val priority: Long = 3L

    override fun getElapsedTime(): Long {
        return priority
    }
}
