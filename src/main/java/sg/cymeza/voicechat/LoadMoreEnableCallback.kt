/*
 * A function object that turns load-more on or off on a post detail fragment's refresh view.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment

class LoadMoreEnableCallback(private val fragment: PostDetailFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        fragment.binding.refreshView.setLoadMoreEnable(enabled)
    }
}
