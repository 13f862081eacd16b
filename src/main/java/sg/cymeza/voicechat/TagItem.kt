/*
 * Presents a tag string as text that is never highlighted, and also returns it from toString.
 */
package sg.cymeza.voicechat

class TagItem(
    private val tag: String,
    tagId: String
) : HighlightableText {

    override fun getText(): String = tag

    override fun getHighlight(): Boolean = false

    override fun toString(): String {
        return tag
    }
}
