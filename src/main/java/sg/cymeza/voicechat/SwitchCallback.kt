package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.gift.newpanel.DismissGiftMorePanelSource
import sg.dalvadex.live.gift.newpanel.GiftPanelComponent

/** Closes a gift panel's more panel (and its input) when a dismiss request arrives on the panel's event stream. */
class SwitchCallback(@JvmField val component: GiftPanelComponent<*>, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value is DismissGiftMorePanelSource) {
            LogFacade.info("gift_tag_Panel", "dismiss more panel from $value")
            component.hideMorePanelAndInput()
        }
    }
}
