/*
 * On each post click, calls cancelReport2 with code 2, the post's id and an empty parameter map.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostClickHandler(private val fragment: BasePostListFragment) : Function1<PostInfoStruct, Unit> {
    override fun invoke(postItemData: PostInfoStruct) {
        UserReportManager.cancelReport2(2, postItemData.postId, emptyMap())
    }
}
