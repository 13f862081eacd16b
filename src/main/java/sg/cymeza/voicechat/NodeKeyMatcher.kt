/*
 * Orders a node's name against a fixed string: negative, zero or positive.
 */
package sg.cymeza.voicechat

class NodeKeyMatcher(private val value: String) : (FileTreeNode) -> Int {
    override fun invoke(node: FileTreeNode): Int {
        return node.name.compareTo(value)
    }
}
