/*
 * Declares binding of a gift panel's bottom views; Impl holds the panel component it serves.
 */
package sg.cymeza.voicechat

interface GiftPanelBinder {

    fun bindBottom(giftPanelBottomBinding: GiftPanelBinding)

    class Impl(val panelComponent: GiftPanelView2) : GiftPanelBinder {

        override fun bindBottom(giftPanelBottomBinding: GiftPanelBinding) {

        }

    }

}
