/*
 * Submits each new post list to the fragment's adapter and scrolls back to the top when the first
 * image post changes.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.list.BasePostListFragment

class PostListObserver(private val fragment: BasePostListFragment) : (List<ListItemData>) -> Unit {

    /**
     * posts have been updated.
     */
    override fun invoke(list: List<ListItemData>) {
        LogFacade.info(fragment.logTag, "postItemList ${list.size}")
        fragment.itemAdapter.submitList(list)

        val firstImagePost = list.firstOrNull { it is ListItemData.ImagePostItemData } as? ListItemData.ImagePostItemData
        if (firstImagePost != null) {
            // postId serves as the marker. While lastUpdateTime is 0 nothing scrolls, so the first
            // load stays where it is.
            val updateTime = firstImagePost.post.postId
            if (fragment.lastUpdateTime != 0L && fragment.lastUpdateTime != updateTime) {
                fragment.binding.recyclerView.scrollToPosition(0)
            }
            fragment.lastUpdateTime = updateTime
        }
    }
}
