package sg.cymeza.voicechat

import android.view.View

/**
 * A chat message shown as styled text. Subclasses rank by [styleOrder]; a message's click style
 * must be the shared [defaultClickListener], since a listener held by a message could leak its
 * screen.
 */
abstract class ScrimConfig(type: Int) : LiveVideoMsg() {
    init {
        this.type = type
    }

    /** Rank of the style; a higher order wins. */
    abstract val styleOrder: Int

    companion object {
        /** The shared click style, which does nothing. */
        @JvmField
        val defaultClickListener: View.OnClickListener = View.OnClickListener { }

        @JvmField
        val DEFAULT_STYLE: View.OnClickListener = defaultClickListener
    }
}
