/*
 * Toggles the like state of a post. It computes the opposite of the current state, wraps the post
 * and that state in a FavoriteHandler, and runs FollowSuspendAction in the view model's coroutine
 * scope.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostLikeHandler2(private val fragment: BasePostListFragment) : Function1<PostInfoStruct, Unit> {
    override fun invoke(p1: PostInfoStruct) {
        p1.let { conversation ->
            var isFav = !conversation.isLiked
            val favoriteHandler = FavoriteHandler(conversation, isFav)
            val likeManager = this.fragment.postListViewModel
            likeManager.let { viewModel ->
                viewModel.getScope().launch {
                    FollowSuspendAction(viewModel, conversation.postId, isFav, favoriteHandler)()
                }
            }
        }
    }
}
