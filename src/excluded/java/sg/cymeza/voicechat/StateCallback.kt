package sg.cymeza.voicechat

/**
 * Receives StateItem lists, supplies labels for an Int key and can be reset.
 */
interface StateCallback {

    fun update(instruments: MutableList<StateItem>)

    fun getLabel(x: Int): String

    fun reset()
}
