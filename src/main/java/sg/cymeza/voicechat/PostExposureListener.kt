package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.post.report.MomentPostReporter

/** Reports the exposure of the post shown at a list position of a post list tab. */
class PostExposureListener(private val fragment: BasePostListFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val item = fragment.itemAdapter.currentList.getOrNull(position) as? ListItemData.ImagePostItemData ?: return
        MomentPostReporter.reportExposure(item.post.postId, item.post.postUid)
    }
}
