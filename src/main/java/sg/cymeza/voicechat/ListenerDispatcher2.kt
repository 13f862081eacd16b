package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** The room message listeners that room broadcasts, seat updates, joins and gift notices are handed to. */
object ListenerDispatcher2 {
    /** Copy-on-write, so a listener may be added or removed while a notice is being handed out. */
    @JvmField
    val listeners = CopyOnWriteArrayList<RoomMessageListener>()
}
