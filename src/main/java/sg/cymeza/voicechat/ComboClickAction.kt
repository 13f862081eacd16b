package sg.cymeza.voicechat

import sg.dalvadex.live.gift.ComboView

/** Kind 0: a throttled tap on the combo button, handled as the button's own click. */
class ComboClickAction(private val view: ComboView, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 0) {
            view.onClick(view)
        }
        return Unit
    }
}
