package sg.cymeza.voicechat

interface PanelComponentProvider {

    /**
     * 获取 礼物面板构建器
     */
    val panelComponent: GiftPanelView2

    /**
     * 绑定礼物面板视图
     */
    fun bindGiftPanel(giftPanelBinding: GiftPanelBinding)

    /** Binds nothing itself; subclasses override bindGiftPanel to fill the panel views. */
    open class PanelComponentImpl(override val panelComponent: GiftPanelView2) : PanelComponentProvider {
        override fun bindGiftPanel(giftPanelBinding: GiftPanelBinding) = Unit
    }
}
