package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView
import sg.dalvadex.live.gift.newpanel.GiftPanelTabFragment

/** Once the current tab page has resumed, moves it back to its first page and selects the first gift there. */
class FirstGiftSelector(@JvmField val centerView: GiftPanelCenterView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val adapter = centerView.adapter ?: return
        val position = centerView.viewPager?.currentItem ?: return
        val fragment = adapter.findFragment(adapter.getItemId(position))
        if (fragment is GiftPanelTabFragment) {
            fragment.resetToFirstPage()
        }
    }
}
