/*
 * Kotlin one-argument lambda that captures the details of a comment report. When invoked with a
 * PostDetailReporter, it forwards them to PostDetailReporter.applyNewComment and returns that
 * result.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.list.struct.PostCommentInfoStruct;
import sg.dalvadex.live.post.report.PostDetailReporter;

public final class PostCommentReportAction implements Function1 {
    public final String reason;
    public final int source;
    public final PostCommentInfoStruct comment;
    public final long ownerId;
    public final long postId;
    public final boolean anonymous;

    /**
     * Parameters arrive in a different order from the one invoke passes them on in (ownerId comes
     * second here), so match callers by name, not position.
     */
    public PostCommentReportAction(String reason, long ownerId, int source, boolean anonymous, long postId, PostCommentInfoStruct comment) {
        this.reason = reason;
        this.source = source;
        this.comment = comment;
        this.ownerId = ownerId;
        this.postId = postId;
        this.anonymous = anonymous;
    }

    @Override
    public Object invoke(Object o) {
        // The argument is cast unchecked, so anything other than a PostDetailReporter throws
        // ClassCastException.
        return PostDetailReporter.applyNewComment(this.reason, this.source, this.comment, this.ownerId, this.postId, this.anonymous, (PostDetailReporter) o);
    }

}
