package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.gift.newpanel.GiftPanelReloadSource

/** Reloads a gift panel when an outside refresh request arrives. */
class RefreshEventObserver(@JvmField val component: GiftPanelComponent<*>, @JvmField val kind: Int) : Observer<OuterRefresh> {
    override fun onChanged(value: OuterRefresh) {
        component.reloadGiftPanel(false, GiftPanelReloadSource.OTHERS_EVENT)
    }
}
