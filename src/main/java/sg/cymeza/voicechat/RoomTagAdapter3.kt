/*
 * Builds one text view per room tag for the prepare page's tag flow layout. Each view is inflated
 * against the layout without being attached, and the layout then places it.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTagValue
import sg.dalvadex.live.room.prepare.LiveVideoPrepareFragment
import sg.dalvadex.live.room.prepare.tags.taglayout.TagAdapter
import sg.dalvadex.live.room.prepare.tags.taglayout.TagFlowLayout

class RoomTagAdapter3(
    val fragment: LiveVideoPrepareFragment,
    val layout: TagFlowLayout,
    tags: List<RoomTag>?
) : TagAdapter<RoomTag>(tags) {
    override fun createTagView(tag: Any?): TextView {
        val t = tag as RoomTag?
        val view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.gg, layout, false) as TextView
        // A null tag leaves the view with empty text.
        var name = ""
        if (t != null) {
            // Tag "0" uses its own name, other tags use the first localized value
            if (t.id == "0") {
                name = t.name
            } else {
                // Takes the value of the first entry in lang2value. An empty map throws
                // NoSuchElementException, and a value that is not a RoomTagValue fails the cast.
                name = (t.lang2value.entries.first().value as RoomTagValue).value
            }

        }
        view.text = name
        return view
    }
}
