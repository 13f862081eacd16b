package sg.cymeza.voicechat

/**
 * Plain tag label. Both text and toString return tag, and highlight is always false.
 */
class TagItem(
    private val tag: String,
    tagId: String
) : HighlightableText {

    override val text: String = tag

    override val highlight: Boolean
        get() = false

    override fun toString(): String {
        return tag
    }
}
