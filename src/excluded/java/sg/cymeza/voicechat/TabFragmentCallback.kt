/*
 * Routes a callback value to one of two fragments chosen by kind: kind 0 opens the post detail's
 * comment input, and any other kind turns load-more on the notice list on or off from a Boolean.
 */
package sg.cymeza.voicechat

import com.yy.iheima.tab.BaseTabFragment
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.struct.PostInfoStruct
import sg.dalvadex.live.post.notice.PostNoticeFragment

class TabFragmentCallback(
    val fragment: BaseTabFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment as PostDetailFragment
                // The value must be a PostInfoStruct or the cast throws.
                val data = value as PostInfoStruct
                fragment.showCommentInput(null, false)
            }
            else -> {
                fragment as PostNoticeFragment
                val isSuccess = value as Boolean
                // If the binding or its refresh layout is null, nothing happens.
                fragment.binding?.refreshLayout?.setLoadMoreEnable(isSuccess)
            }
        }
    }
}
