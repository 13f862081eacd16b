package sg.cymeza.voicechat

import sg.dalvadex.live.component.roomswitcher.LiveRoomSwitcher

open class RoomSwitcherHelper(
    val liveRoomSwitcher: LiveRoomSwitcher,
) {
    /**
     * 0 means not loaded. getUid repeats the lookup while it stays 0 and keeps the first nonzero
     * result.
     */
    var cachedUid = 0

    fun getActivityService(): ComponentHost {
        // Throws ClassCastException if the wrapper is not a ComponentHost.
        return liveRoomSwitcher.view as ComponentHost
    }

    fun getUid(): Int {
        if (cachedUid == 0) {
            cachedUid = UserInfoHelper.getUidOrZero()
        }
        return cachedUid
    }
}
