/*
 * Exposes a gift panel component and a header binder for its extra panel. In the implementation,
 * morePanel builds the binder once from KindedFactory and reuses it afterwards, while bind leaves
 * the binding untouched.
 */
package sg.cymeza.voicechat

public interface GiftMorePanelHolder {

    public val morePanel: GiftPanelHeaderBinder.HeaderBinder?

    public val panelComponent: GiftPanelView2?

    public fun bind(binding: GiftMorePanelBinding)

    public open class GiftMorePanelHolderImpl(
        final override val panelComponent: GiftPanelView2
    ) : GiftMorePanelHolder {
        // Built on the first read of morePanel and kept after that. The cast in obtainMorePanel
        // throws if the factory yields anything that is not a HeaderBinder.
        private val panel: Lazy<Any?> = lazy(KindedFactory(this, 0))

        public open fun obtainMorePanel(): GiftPanelHeaderBinder.HeaderBinder {
            return panel.value as GiftPanelHeaderBinder.HeaderBinder
        }

        override val morePanel: GiftPanelHeaderBinder.HeaderBinder?
            get() = obtainMorePanel()

        final override fun bind(binding: GiftMorePanelBinding) {

        }
    }
}
