/*
 * Predicate returning true when a PostCommentInfoStruct has the comment id given at construction;
 * an argument of any other type throws ClassCastException.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct;

public final class CommentIdMatcher implements Function1 {
    public final long commentId;

    public CommentIdMatcher(long commentId) {
        this.commentId = commentId;
    }

    @Override
    public final Object invoke(Object comment) {
        return ((PostCommentInfoStruct) comment).getCommentId() == this.commentId;
    }
}
