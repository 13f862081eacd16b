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
                // A null title shows as empty text.
                fragment.binding.header.title.text = (ignore as String?) ?: ""
            }
            else -> {
                fragment as BasePostListFragment
                ignore as LoadType
                LogFacade.info(fragment.mTag, "loadMoreEnable $ignore")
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
