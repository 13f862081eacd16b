/*
 * Function1 callback that reports a like event for the captured post to MomentPostReporter and
 * returns Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.list.BasePostListFragment;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;
import sg.dalvadex.live.post.report.MomentPostReporter;

public final class PostLikeHandler implements Function1 {
    public final boolean liked;
    public final PostInfoStruct postInfo;

    public PostLikeHandler(PostInfoStruct postInfoStruct, boolean z) {
        this.liked = z;
        this.postInfo = postInfoStruct;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        int i = BasePostListFragment.DEFAULT_VALUE;
        // The argument is only unboxed, which throws if it is null or not a Boolean; the reported
        // flag is the one captured at construction.
        MomentPostReporter.INSTANCE.reportPostLike(this.liked, this.postInfo.getPostId(), this.postInfo.getPostUid());
        return Unit.INSTANCE;
    }
}
