package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** Web client listeners shared by every web view client; iteration works on a snapshot. */
object ListenerRegistry9 {
    val listeners = CopyOnWriteArrayList<WebClientListener>()

    fun forEachListener(action: (WebClientListener) -> Unit) {
        for (listener in listeners) {
            action(listener)
        }
    }
}
