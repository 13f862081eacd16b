/*
 * Deletes the post shown in a post detail screen when invoked.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.post.detail.PostDetailFragment;
import sg.dalvadex.live.post.list.struct.PostInfoStruct;

public final class PostDetailRefreshAction implements Function0<Unit> {

    public final PostDetailFragment fragment;

    public PostDetailRefreshAction(PostDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        final int DEFAULT_FLAG3 = PostDetailFragment.DEFAULT_FLAG3;
        PostInfoStruct postData = fragment.getPostInfo();
        // With no post info loaded, nothing is sent.
        if (postData != null) {
            PostDeleteViewModel deleteViewModel = fragment.getCommentViewModel();
            long postId = postData.getPostId();
            // The delete request carries both the poster's uid and the post id through the
            // fragment's comment view model. Unit is returned either way.
            deleteViewModel.sendDeletePost(postData.getPostUid(), postId);
        }
        return Unit.INSTANCE;
    }
}
