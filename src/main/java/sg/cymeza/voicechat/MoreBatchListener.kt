package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftMorePanelBottomView
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner

/** Keeps the count picked in the more panel's spinner as the bottom view's selected count. */
class MoreBatchListener(@JvmField val bottomView: GiftMorePanelBottomView) : HorizontalGiftSpinner.SelectionListener {
    override fun onSelected(number: Int) {
        bottomView.selectedCount = number
    }
}
