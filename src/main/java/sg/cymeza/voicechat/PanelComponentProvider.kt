/*
 * Exposes a gift sub-panel and a panel built from one GiftPanelView2; each is created lazily on
 * first access and then reused. Reading panel builds subPanel first, because the panel's arguments
 * carry it.
 */
package sg.cymeza.voicechat

interface PanelComponentProvider {

    val subPanel: GiftSubPanel

    val panel: GiftPanel

    /**
     * 获取 礼物面板构建器
     */
    val panelComponent: GiftPanelView2

    /**
     * 绑定礼物面板视图
     */
    fun bindGiftPanel(giftPanelBinding: GiftPanelBinding)

    open class PanelComponentImpl(override val panelComponent: GiftPanelView2) : PanelComponentProvider {

        override val subPanel: GiftSubPanel by lazy {
            // bindGiftPanel is passed as the bind callback; the default implementation does
            // nothing, so subclasses override it to fill the view.
            panelComponent.buildSubPanel().bind {
                bindGiftPanel(it)
            }
        }

        override val panel: GiftPanel by lazy {
            val v1 = GiftPanelArgs(panel = subPanel)
            panelComponent.buildPanel()
                .bind(v1)
        }

        override fun bindGiftPanel(giftPanelBinding: GiftPanelBinding) = Unit
    }
}
