/*
 * Tied to one comment item, passes that item's info to the owning adapter's like-click callback
 * when invoked, and returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeCallback2 implements Function0 {
    public final PostCommentAdapter owner;
    public final PostListItem.CommentItemData item;

    public InvokeCallback2(PostCommentAdapter owner, PostListItem.CommentItemData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        this.owner.getOnLikeClick().invoke(this.item.getInfo());
        return Unit.INSTANCE;
    }
}
