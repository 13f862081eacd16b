package sg.cymeza.voicechat

/** The gift panel's bottom section of a [GiftPanelView2]; each binding attached to it goes to the callback it was bound with. */
class GiftSubPanel private constructor(val owner: GiftPanelView2, private val onBind: (GiftPanelBinding) -> Unit) {
    var binding: GiftPanelBinding? = null
        private set

    fun attach(binding: GiftPanelBinding) {
        this.binding = binding
        onBind(binding)
    }

    class Builder(private val owner: GiftPanelView2) {
        fun bind(onBind: (GiftPanelBinding) -> Unit): GiftSubPanel = GiftSubPanel(owner, onBind)
    }
}

/** What a [GiftPanel] is built from: its bottom section. */
data class GiftPanelArgs(val panel: GiftSubPanel)

/** A gift panel of a [GiftPanelView2] together with its bottom section. */
class GiftPanel private constructor(val owner: GiftPanelView2, val args: GiftPanelArgs) {
    class Builder(private val owner: GiftPanelView2) {
        fun bind(args: GiftPanelArgs): GiftPanel = GiftPanel(owner, args)
    }
}

fun GiftPanelView2.buildSubPanel(): GiftSubPanel.Builder = GiftSubPanel.Builder(this)

fun GiftPanelView2.buildPanel(): GiftPanel.Builder = GiftPanel.Builder(this)
