/*
 * Connects a GiftPanelView2 to the panel component; binding the gift panel only defers to the
 * parent implementation.
 */
package sg.cymeza.voicechat

class GiftPanelAdapter(provider: GiftPanelView2) : PanelComponentProvider.PanelComponentImpl(provider){

    override fun bindGiftPanel(giftPanelBinding: GiftPanelBinding) {
        super.bindGiftPanel( giftPanelBinding)
    }
}
