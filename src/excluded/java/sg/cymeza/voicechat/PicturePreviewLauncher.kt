package sg.cymeza.voicechat

import kotlin.jvm.functions.Function2
import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.preview.PicturePreviewActivity

class PicturePreviewLauncher(val fragment: BasePostListFragment) : Function2<PostInfoStruct, Int, Unit> {
    override fun invoke(post: PostInfoStruct, index: Int) {
        // Does nothing once the fragment is detached, since there is no activity to launch from.
        val activity = fragment.activity ?: return
        PicturePreviewActivity.PreviewLauncher.start(activity, post, index, "1")
    }
}
