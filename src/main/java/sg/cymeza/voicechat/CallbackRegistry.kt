package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** Holds the callbacks registered on it; DispatchTask4 kind 1 adds one on the main thread. */
open class CallbackRegistry {
    @JvmField
    val callbacks: MutableList<Callback> = CopyOnWriteArrayList()

    interface Callback
}
