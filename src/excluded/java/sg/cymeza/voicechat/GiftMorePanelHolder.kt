package sg.cymeza.voicechat

public interface GiftMorePanelHolder {

    public val morePanel: GiftPanelHeader.HeaderBinder?

    public val panelComponent: GiftPanelView2?

    public fun bind(binding: GiftMorePanelBinding)

    public open class GiftMorePanelHolderImpl(
        final override val panelComponent: GiftPanelView2
    ) : GiftMorePanelHolder {
        // The header binder is created on first access of morePanel, not when the holder is built.
        private val panel: Lazy<Any?> = lazy(HeaderBinderInitializer(this, 0))

        public open fun obtainMorePanel(): GiftPanelHeader.HeaderBinder {
            // The initializer must produce a HeaderBinder. A null or other type makes this cast
            // throw, so this getter never returns null.
            return panel.value as GiftPanelHeader.HeaderBinder
        }

        override val morePanel: GiftPanelHeader.HeaderBinder?
            get() = obtainMorePanel()

        final override fun bind(binding: GiftMorePanelBinding) {

        }
    }
}
