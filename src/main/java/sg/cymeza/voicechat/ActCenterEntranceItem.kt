/*
 * Wraps a list of activity-center entrances as a list item of type 2.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class ActCenterEntranceItem(val data: List<ActCenterEnterance>) : ListItem2 {
    override val type: Int
        get() = 2
}
