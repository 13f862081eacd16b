/*
 * A TimeSource that reports an elapsed time of 1 on every call, ignoring chatItem.
 */
package sg.cymeza.voicechat

class ChatItemTypeProvider(
    chatItem: TreeNode
) : TimeSource() {
    override fun getElapsedTime(): Long {
        return 1L
    }
}
