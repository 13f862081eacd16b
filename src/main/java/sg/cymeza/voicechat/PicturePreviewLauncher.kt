/*
 * Starts the picture preview for a post and index from a post-list fragment, skipping the launch
 * when the fragment has no activity attached.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.preview.PicturePreviewActivity

class PicturePreviewLauncher(val fragment: BasePostListFragment) : (PostInfoStruct, Int) -> Unit {
    override fun invoke(post: PostInfoStruct, index: Int) {
        val activity = fragment.activity ?: return
        PicturePreviewActivity.PreviewLauncher.start(activity, post, index, "1")
    }
}
