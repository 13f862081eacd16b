package sg.cymeza.voicechat

import androidx.viewpager.widget.ViewPager
import sg.dalvadex.live.gift.newpanel.GiftMorePanelContentView

/** Publishes the more panel's selected page index to the shared panel state. */
class MorePageChangeListener(@JvmField val contentView: GiftMorePanelContentView) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val state = contentView.panelListener ?: return
        BaseViewModel.emitValue(state.listeners, position)
    }
}
