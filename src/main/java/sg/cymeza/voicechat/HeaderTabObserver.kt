package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.gift.newpanel.GiftMorePanelHeaderView

/** Forwards the more panel's selected tab index to its header, which hides the banner of the other tab. */
class HeaderTabObserver(@JvmField val headerView: GiftMorePanelHeaderView, @JvmField val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) {
            ForwardingConsumer(headerView, kind).onResult(value)
        }
    }
}
