package sg.cymeza.voicechat

/**
 * The album preview's bottom bar: told of the selection, supplies the send label for a count and
 * can be reset.
 */
interface StateCallback {

    fun update(list: List<MediaItem>?)

    fun getLabel(count: Int): String

    fun reset()
}
