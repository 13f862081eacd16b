/*
 * Wraps a GiftPanelView2 in the panel component base class, whose bind override only delegates
 * upward.
 */
package sg.cymeza.voicechat

class GiftPanelHolder(panelView: GiftPanelView2) : PanelComponentProvider.PanelComponentImpl(panelView) {

    override fun bindGiftPanel(giftPanelBinding: GiftPanelBinding) {
        super.bindGiftPanel(giftPanelBinding)
    }

}
