package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment

/** A finished like/unlike: the post detail list shows the new like state of that post or comment. */
class RefreshLikeStatusAction(private val fragment: PostDetailFragment) : (LikeManager.LikeResult) -> Unit {
    override fun invoke(result: LikeManager.LikeResult) {
        fragment.postDetailViewModel.updateLikeStatus(result.postId, result.commentId, result.isAdd)
    }
}
