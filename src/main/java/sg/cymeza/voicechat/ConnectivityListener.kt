package sg.cymeza.voicechat

import sg.dalvadex.live.room.SessionEventListener

/** Hands the media SDK's connection events to the room session's event listener. */
class ConnectivityListener(@JvmField val listener: SessionEventListener) {
    fun onMediaEvent(eventType: Int, arg1: Int, arg2: Int) {
        listener.onMediaEvent(eventType, arg1, arg2)
    }
}
