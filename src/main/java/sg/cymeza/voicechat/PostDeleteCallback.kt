package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment

/** "report_cancel_post" event: the cancelled post id loses its flag in the detail list. */
class PostDeleteCallback(private val fragment: PostDetailFragment) : (Long) -> Unit {
    override fun invoke(postId: Long) {
        LogFacade.info("PostDetailFragment", "LiveEventBus report_cancel_post: $postId")
        fragment.postDetailViewModel.updatePostFlag(postId, false)
    }
}
