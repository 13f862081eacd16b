package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.report.MomentPostReporter

/** Result of a like/unlike tapped in a post list: a successful change is reported; the list itself follows LikeManager.resultLiveData. */
class FavoriteHandler(private val post: PostInfoStruct, private val isLike: Boolean) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            MomentPostReporter.reportPostLike(isLike, post.postId, post.postUid)
        }
    }
}
