/*
 * Returns one less than the layout's item count, so an empty layout yields -1.
 */
package sg.cymeza.voicechat

import sg.ixvalin.live.uicustom.layout.taglayout.TagViewLayout

class TagCountFunction(private val layout: TagViewLayout) : () -> Any? {
    override fun invoke(): Any? = layout.items.size - 1
}
