package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment

class PostListObserver(private val fragment: BasePostListFragment) : (List<BasePostListItemData>) -> Unit {

    /**
     * posts have been updated.
     */
    override fun invoke(list: List<BasePostListItemData>) {
        LogFacade.info(fragment.logTag, "postItemList ${list.size}")
        fragment.itemAdapter.submitList(list)

        val firstImagePost = list.firstOrNull { it is BasePostListItemData.ImagePostItemData } as? BasePostListItemData.ImagePostItemData
        if (firstImagePost != null) {
            val updateTime = firstImagePost.post.postId
            if (fragment.lastUpdateTime != 0L && fragment.lastUpdateTime != updateTime) {
                fragment.binding.postList.scrollToPosition(0)
            }
            fragment.lastUpdateTime = updateTime
        }
    }
}
