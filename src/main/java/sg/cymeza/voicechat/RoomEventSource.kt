package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomListenerStub

class RoomEventSource(
    val protoSource: LinkdConnection,
    roomEventListener: RoomListenerStub
) {
    /**
     * The listener is kept under the RoomSessionListener type, so users of this field only see
     * that interface.
     */
    val roomEventListener: RoomSessionListener = roomEventListener
}
