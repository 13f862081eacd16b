package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.morepanel.PanelPropsFragment
import sg.dalvadex.live.gift.props.PropInfoBean

/**
 * Applies freshly built pages to a gift-panel tab on the main thread. Kind 0: the props tab gets its
 * tool pages, or its empty state when there are none.
 */
class PanelUpdateTask(
    private val kind: Int,
    private val fragment: PanelPropsFragment,
    private val pages: ArrayList<ArrayList<PropInfoBean>>,
) : Runnable {
    override fun run() {
        if (kind != 0) {
            return
        }
        val adapter = fragment.pagerAdapter ?: return
        adapter.propGroups = pages
        adapter.notifyDataSetChanged()
        fragment.showEmptyState(pages.isEmpty())
    }
}
