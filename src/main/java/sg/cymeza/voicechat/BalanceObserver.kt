package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.gift.newpanel.GiftPanelCenterView

/** Shows the account balance in the gift panel's balance row. */
class BalanceObserver(@JvmField val kind: Int, @JvmField val centerView: GiftPanelCenterView) : Observer<Long> {
    override fun onChanged(value: Long) {
        centerView.binding.tvMoney.text = value.toString()
    }
}
