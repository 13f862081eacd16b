package sg.cymeza.voicechat

/**
 * Holder of the gift panel component; the header binder is created lazily.
 */
class PanelComponentHolder(
    val panelComponent: ViewRefreshListener,
) : GiftMorePanelHolder.GiftMorePanelHolderImpl(panelComponent) {

    /**
     * panel2 and morePanel both read this one lazy value.
     */
    val panelLazy: LazyValue<*> = LazyUtils.create(PanelLazyInitializer(this, 1))

    /** Lazily-built header binder. */
    override val panel2: GiftPanelHeaderBinder.HeaderBinder
        get() = panelLazy.value as GiftPanelHeaderBinder.HeaderBinder

    /** Same value as [panel2]. */
    override val morePanel: GiftPanelHeaderBinder.HeaderBinder
        get() = panel2
}
