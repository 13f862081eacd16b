package sg.cymeza.voicechat

/**
 * More-panel holder of the live gift panel; its header binder (with the multi-mic row) is created
 * lazily on first access.
 */
class PanelComponentHolder(
    @JvmField val panelComponent2: ViewRefreshListener,
) : GiftMorePanelHolder.GiftMorePanelHolderImpl(panelComponent2) {

    val panelLazy: Lazy<GiftPanelHeaderBinder3> = lazy { GiftPanelHeaderBinder3(panelComponent2) }

    override fun obtainMorePanel(): GiftPanelHeaderBinder.HeaderBinder = panelLazy.value
}
