package sg.cymeza.voicechat

import com.yy.iheima.tab.BaseTabFragment
import sg.dalvadex.live.post.detail.PostDetailFragment
import sg.dalvadex.live.post.list.BasePostListFragment
import sg.dalvadex.live.widget.listpage.LoadType

/**
 * Type 0 expects a PostDetailFragment and a String? argument; any other type expects a
 * BasePostListFragment and a LoadType; a mismatch throws ClassCastException.
 */
class TabCallback(
    private val fragment: BaseTabFragment,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(ignore: Any?) {
        when (type) {
            0 -> {
                fragment as PostDetailFragment
                // The comment draft left in the input dialog shows in the bottom input bar; a null
                // draft shows as empty text.
                fragment.binding.layoutBottom.tvInput.text = (ignore as String?) ?: ""
            }
            else -> {
                fragment as BasePostListFragment
                ignore as LoadType
                LogFacade.info(fragment.logTag, "loadMoreEnable $ignore")
                // Only a refresh resets both exposure indices to -1.
                if (ignore == LoadType.REFRESH) {
                    fragment.exposureHelper?.run {
                        firstIndex = -1
                        lastIndex = -1
                    }
                }
            }
        }
    }
}
