package sg.cymeza.voicechat

import android.widget.TextView

/**
 * Detaches the marquee layout listener from the text view when invoked.
 */
class MarqueeLayoutListenerRemover(private val view: TextView, private val listener: MarqueeOnLayoutListener) :
    Function0<Unit> {
    override fun invoke() {
        view.removeOnLayoutChangeListener(listener)
    }
}
