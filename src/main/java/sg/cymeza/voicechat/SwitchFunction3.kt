package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.ranking.room.RegionRoomRankFragment
import sg.dalvadex.live.room.LiveLibSettings

/**
 * A generic function wrapper used for various purposes based on a unique [kind] identifier.
 * It contains specific logic for each kind.
 */
class SwitchFunction3(val kind: Int) : (Any?) -> Any? {

    /**
     * Executes the switch function for the given [kind].
     *
     * @param p1 The input object, whose type depends on the [kind].
     * @return The result of the operation, or Unit if the operation has no return value.
     */
    override fun invoke(p1: Any?): Any? {
        // Any kind other than 0 or 1 falls to the else branch, where p1 must be LiveLibSettings or
        // the cast throws.
        when (kind) {
            0 -> return (p1 as UserInfoStruct).signature
            1 -> {
                val holder = p1 as BundleHolder
                val rank = RegionRoomRankFragment.DEFAULT_NO_RANK
                val ownerUid = UserInfoHelper.SafeUserInfo.getUidOrZero()
                holder.bundle.putInt("extra_live_video_owner_info", ownerUid)
                // Kind 1 only writes into the holder's bundle; callers get Unit back.
                return Unit
            }
            else -> {
                val flag = LiveLibConfigImpl.DEFAULT_FLAG
                return (p1 as LiveLibSettings).getEnableAllowKeepMultiMic()
            }
        }
    }
}
