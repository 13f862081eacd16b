package sg.cymeza.voicechat

/** Finds a screen's gift panel and builds the parameters that open it on a tab or gift. */
object GiftTabs {

    /** The gift panel registered in the screen's components, or null when there is none. */
    @JvmStatic
    fun resolveTabHost(component: ComponentManager?): GiftPanelView2? =
        component?.get(GiftPanelView2::class.java)

    /** A builder for a panel opened from [enterFrom], with [giftSource] as the send source. */
    @JvmStatic
    fun newGiftTabBuilder(giftSource: Int, enterFrom: String): GiftPanelParams.Builder<GiftPanelBean> {
        val bean = GiftPanelBean(enterFrom, 0)
        bean.giftSource = giftSource
        return GiftPanelParams.Builder(bean)
    }

    /** Parameters that open the panel on [tabId] with [giftId] selected; -1 selects nothing. */
    @JvmStatic
    fun buildGiftTab(tabId: Int, enterFrom: String, giftId: Int, giftSource: Int): GiftPanelParams<GiftPanelBean> {
        val builder = newGiftTabBuilder(giftSource, enterFrom)
        builder.selectTabId = tabId
        builder.selectGiftId = giftId
        return builder.build()
    }
}
