/*
 * Function object whose kind selects the operation: 0 casts arg to Boolean and returns Unit, 1 and
 * 2 read LiveLibSettings switches, and any other kind checks PCS_SearchRoomRes validity.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.search.proto.PCS_SearchRoomRes

class SettingsPredicate(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            // An argument of the wrong type fails the cast.
            arg as Boolean
            Unit
        }
        1 -> (arg as LiveLibSettings).enableFixHoldingMediaState()
        2 -> (arg as LiveLibSettings).enableRegetPkMediaBySid()
        else -> (arg as PCS_SearchRoomRes).isValid()
    }
}
