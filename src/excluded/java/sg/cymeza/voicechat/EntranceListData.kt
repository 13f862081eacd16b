package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class EntranceListData(
    val data: String,
    val entryList: List<ActCenterEnterance>
) : ListItem2 {
    override fun getType(): Int {
        // Every instance returns 3, whatever its data or entries.
        return 3
    }
}
