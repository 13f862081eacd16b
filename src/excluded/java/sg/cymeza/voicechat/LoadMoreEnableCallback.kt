package sg.cymeza.voicechat

import sg.dalvadex.live.post.detail.PostDetailFragment

class LoadMoreEnableCallback(private val fragment: PostDetailFragment) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // Does nothing if the binding or the refresh layout is null.
        fragment.binding?.refreshLayout?.setLoadMoreEnable(enabled)
    }
}
