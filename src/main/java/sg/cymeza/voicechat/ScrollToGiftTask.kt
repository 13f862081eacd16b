package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPagerFragment
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment

/** Once a gift page has resumed, selects the gift at [position] of that page and scrolls the page's list to it. */
class ScrollToGiftTask(
    @JvmField val adapter: GiftPanelTabFragment.GiftPagerAdapter,
    @JvmField val page: List<ObservableGiftItem>,
    @JvmField val position: Int
) : Runnable {
    override fun run() {
        adapter.scrolling = false
        if (position !in page.indices) {
            return
        }
        adapter.notifyGiftSelected(page[position], 2)
        val fragment = adapter.findFragment(adapter.getItemId(adapter.viewPager.currentItem))
        if (fragment is GiftPagerFragment) {
            fragment.recyclerView?.scrollToPosition(position)
        }
    }
}
