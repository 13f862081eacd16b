/*
 * A list item holding a string and activity entrance entries, reporting view type 3.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class EntranceListData(
    val data: String,
    val entryList: List<ActCenterEnterance>
) : ListItem2 {
    override val type: Int get() = 3
}
