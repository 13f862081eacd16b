package sg.cymeza.voicechat

import com.yy.iheima.outlets.YYServiceUnboundException

/** Client access to the room session manager in the YYService process. */
object RoomServiceHelper {
    @JvmField
    val tag: String = "RoomServiceHelper"

    /** Outcome of registering the room session listener: 0 registered, 1 no room service, 2 registration failed; -1 before any attempt. */
    @JvmField
    var listenerState: Int = -1

    /** Null while YYService is not bound. */
    @JvmStatic
    fun getRoomService(): RoomSessionManager? = try {
        ServiceGlobals.getService(RoomSessionManager::class.java)
    } catch (e: YYServiceUnboundException) {
        null
    }
}
