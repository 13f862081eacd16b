package sg.cymeza.voicechat

/** A set of bottom tabs: set up once, then told which tab gains or loses selection. */
interface StateCallback2 {
    fun onReady()

    fun onUpdate(index: Int, selected: Boolean)
}
