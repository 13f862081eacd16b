/*
 * Function object that forwards each received PostInfoStruct to the fragment's updatePostInfo.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct

class PostInfoCallback2(private val fragment: PostDetailFragment) :
    (PostInfoStruct) -> Unit {
    override fun invoke(struct: PostInfoStruct) {
        fragment.updatePostInfo(struct)
    }
}
