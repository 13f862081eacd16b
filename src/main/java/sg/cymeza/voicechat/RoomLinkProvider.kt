/*
 * Builds an app-scheme deep link to the current room from the room id and owner uid. If either
 * value is zero, it returns an empty string.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag

class RoomLinkProvider : BaseController(null) {
    override fun getTag(): String {
        val roomId = getRoomId()
        val ownerUid = getOwnerUid()
        return if (roomId == 0L || ownerUid == 0) {
            ""
        } else {
            // The mask treats the Int uid as unsigned, so a uid of -1 appears as 4294967295.
            DeepLinkUtil.addAppScheme("room?roomid=" + roomId + "&uid=" + (ownerUid.toLong() and 0xFFFFFFFFL))
        }
    }

    companion object {
        private val MODULE_NAME = LiveTag.of(LiveTag.Category.MODULE, "common")
    }
}
