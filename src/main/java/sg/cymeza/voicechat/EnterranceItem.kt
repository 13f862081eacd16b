/*
 * Adapts an ActCenterEnterance to a list item whose type is always 1.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.activities.ActCenterEnterance

class EnterranceItem(val enterance: ActCenterEnterance) : ListItem2 {
    override val type: Int get() = 1
}
