/*
 * Maps a value according to kind. Kind 0 gives Unit, kind 1 gives the gender of a UserInfoStruct,
 * and any other kind gives the result of fixFourMultiRoomLayoutRefresh on LiveLibSettings.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings

class UserAndSettingsMapper(
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(
        obj: Any?
    ): Any? {
        // Passing a value of the wrong type for the kind throws ClassCastException.
        return when (kind) {
            0 -> Unit
            1 -> {
                val b = (obj as UserInfoStruct)
                b.gender
            }
            else -> {
                val b = (obj as LiveLibSettings)
                b.fixFourMultiRoomLayoutRefresh( )
            }
        }
    }
}
