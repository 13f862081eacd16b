package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.GiftPanelBottomView
import sg.dalvadex.live.gift.newpanel.customview.HorizontalGiftSpinner

/** Passes a batch count picked in the main panel's spinner to its bottom view. */
class BatchChangeListener(@JvmField val bottomView: GiftPanelBottomView) : HorizontalGiftSpinner.SelectionListener {
    override fun onSelected(number: Int) {
        bottomView.updateSelectNum(number)
    }
}
