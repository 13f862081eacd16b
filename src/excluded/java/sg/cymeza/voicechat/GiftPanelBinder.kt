package sg.cymeza.voicechat

interface GiftPanelBinder {

    fun bindBottom(giftPanelBottomBinding: GiftPanelBinding)

    class Impl(val panelComponent: RankPresenter) : GiftPanelBinder {

        // Leaves the bottom binding unchanged.
        override fun bindBottom(giftPanelBottomBinding: GiftPanelBinding) {

        }

    }

}
