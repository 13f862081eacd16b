/*
 * Chat list item arranged as a tree. Its depth also serves as the chatId, its chatType is fixed at
 * 5, and it starts visible with no children.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

import sg.ixvalin.sdk.message.datatype.ImChatItem;

public class TreeNode extends ImChatItem {
    public final int depth;
    public List<TreeNode> children;
    public boolean visible;

    public TreeNode(int i) {
        this.children = new ArrayList<>();
        this.depth = i;
        this.chatId = i;
        this.visible = true;
        this.chatType = 5;
    }

    @Override
    public final long getLastActiveTime() {
        // -1 stands for "no children". The result is the largest of the own last-view time, the
        // draft time and every descendant's time, found by recursion.
        long j = -1;
        if (!this.children.isEmpty()) {
            for (TreeNode treeNode : this.children) {
                j = Math.max(j, treeNode.getLastActiveTime());
            }
        }
        return Math.max(getLastViewMsgTime(), Math.max(this.draftTime, j));
    }

    public boolean isRoot() {
        // Depth 0 or 1 counts as a root.
        return this.depth <= 1;
    }

    @Override
    public int getChatKind() {
        // The kind is depth minus one, so depth 1 gives kind 0.
        return this.depth - 1;
    }

    @Override
    public final void copyFrom(ImChatItem imChatItem) {
        // Only another TreeNode is copied. Any other item is ignored entirely, including its
        // base-class fields.
        if (imChatItem instanceof TreeNode) {
            super.copyFrom(imChatItem);
            this.visible = ((TreeNode) imChatItem).visible;
        }
    }
}
