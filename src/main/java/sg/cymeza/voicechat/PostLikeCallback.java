/*
 * Kotlin callback that reports a like event for one post when it is invoked with a Boolean result.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;
import sg.dalvadex.live.post.report.PostDetailReporter;

public final class PostLikeCallback implements Function1 {
    public final PostDetailFragment fragment;
    public final boolean fromLike;
    public final PostInfoStruct postInfo;

    public PostLikeCallback(PostDetailFragment postDetailFragment, boolean fromLike, PostInfoStruct postInfoStruct) {
        this.fragment = postDetailFragment;
        this.fromLike = fromLike;
        this.postInfo = postInfoStruct;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        int i = PostDetailFragment.DEFAULT_FLAG3;
        PostDetailFragment postDetailFragment = fragment;
        String enterFrom = postDetailFragment.getEnterFrom();
        // The source code sent to the reporter is "1" when fromLike is true and "2" otherwise.
        String str = fromLike ? "1" : "2";
        PostInfoStruct postInfoStruct = postInfo;
        // The entry source, post id and post uid are read at invoke time, so the report carries
        // their current values together with the Boolean argument.
        PostDetailReporter.reportPostLike(enterFrom, str, postInfoStruct.getPostId(), postInfoStruct.getPostUid(), booleanValue);
        return Unit.INSTANCE;
    }
}
