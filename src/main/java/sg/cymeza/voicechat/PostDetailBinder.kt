package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

/** Like tap on the post detail operate row: toggles the like of the tapped post. */
class PostDetailBinder(private val fragment: PostDetailFragment, private val kind: Int) : (PostInfoStruct) -> Unit {
    override fun invoke(post: PostInfoStruct) {
        LogFacade.info("PostDetailFragment", "like click kind=$kind post=${post.postId}")
        fragment.handleClickPostLike(post)
    }
}
