package sg.cymeza.voicechat

import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher

open class RoomSwitcherHelper(
    @JvmField val roomSwitcher: LiveRoomSwitcher,
) {
    /**
     * 0 means not loaded. uid repeats the lookup while it stays 0 and keeps the first nonzero
     * result.
     */
    var cachedUid = 0

    // Throws ClassCastException if the wrapper is not a ComponentHost.
    val activityService: ComponentHost
        get() = roomSwitcher.view as ComponentHost

    val uid: Int
        get() {
            if (cachedUid == 0) {
                cachedUid = UserInfoHelper.myUid()
            }
            return cachedUid
        }
}
