/*
 * Holds one more-panel entry: an id, its icon and its description, with toString listing all
 * three.
 */
package sg.cymeza.voicechat

import android.graphics.drawable.Drawable

data class MorePanelItemStruct(
    val itemId: Int, val iconDrawable: Drawable, val iconDesc: String
) {
    override fun toString(): String {
        return "MorePanelItemStruct(itemId=$itemId, iconDrawable=$iconDrawable, iconDesc=$iconDesc)"
    }
}
