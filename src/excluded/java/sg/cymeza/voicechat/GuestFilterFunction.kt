package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.UserInfoStruct

/**
 * Red-point test of a guest row of the multi-mic waiting list (kind 0 = GuestListFragment's list).
 * No kind marks a guest, so no row shows the red point.
 */
class GuestFilterFunction(@JvmField val kind: Int) : (UserInfoStruct) -> Boolean {
    override fun invoke(user: UserInfoStruct): Boolean = false
}
