package sg.cymeza.voicechat

import sg.dalvadex.live.room.LiveTag

/** Log tags of the room's media service notification. */
object MediaServiceNotifier {
    @JvmField
    val TAG: String = LiveTag.ofModule("media_service", LiveTag.Category.CORE, "notify")

    @JvmField
    val roomTag: String = LiveTag.ofModule("media_service", LiveTag.Category.CORE, "room")
}
