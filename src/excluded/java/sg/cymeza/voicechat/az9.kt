package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomEventDispatcher

class RoomEventSource(
    val protoSource: ProtoSource,
    roomEventListener: RoomEventDispatcher
) {
    /**
     * The dispatcher is kept under the RoomEventListener type, so users of this field only see
     * that interface.
     */
    val roomEventListener: RoomEventListener = roomEventListener
}
