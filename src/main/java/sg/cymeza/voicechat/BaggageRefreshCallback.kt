package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPanelComponent
import sg.dalvadex.live.protocol.payment.PCS_QryUserBackpackRes

/** After the backpack is refetched for an opened gift panel, emits its new-valuable-baggage state. */
class BaggageRefreshCallback(private val component: GiftPanelComponent<*>) : PackageListCallback {
    override fun onBackpackLoaded(res: PCS_QryUserBackpackRes?) {
        component.emitBaggageAwardState()
    }
}
