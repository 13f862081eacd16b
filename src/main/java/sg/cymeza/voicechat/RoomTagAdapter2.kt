/*
 * Tag adapter for SelectRoomTagDialog. It inflates one TextView per RoomTag into the dialog's tag
 * layout, and the set of selected positions can be replaced by the caller. A null list becomes an
 * empty one.
 */
package sg.cymeza.voicechat

import android.view.LayoutInflater
import android.widget.TextView
import com.yy.sdk.protocol.chatroom.preparepage.model.RoomTag
import sg.dalvadex.live.room.detail.SelectRoomTagDialog
import sg.dalvadex.live.room.prepare.tags.taglayout.TagAdapter

internal class RoomTagAdapter2(
    private val inflater: LayoutInflater,
    private val dialog: SelectRoomTagDialog,
    list: List<RoomTag>?
): TagAdapter<RoomTag>(list.orEmpty()) {

    override fun createTagView(tag: Any?): TextView {
        val item = tag as RoomTag?
        val binding = requireNotNull(dialog.binding)
        // Uses tagLayout as the parent for layout parameters without attaching the view, so the
        // adapter's caller can add it. The dialog's binding must exist at this point.
        return (inflater.inflate(R.layout.gg, binding.tagLayout, false) as TextView).also {
            if (item != null) {
                // Id "0" shows the tag's own name. Any other id shows the first lang2value entry,
                // so such tags need at least one entry, otherwise first() throws.
                val name: String = if (item.id == "0") item.name else item.lang2value.entries.first().value.value
                it.text = name
            }
        }
    }

    /** Marks the tags at these positions as selected, replacing the previous selection. */
    fun setSelectedTags(positions: Set<Int>?) {
        // Passing null leaves nothing selected.
        selectedPositions.clear()
        if (positions != null) {
            selectedPositions.addAll(positions)
        }
    }
}
