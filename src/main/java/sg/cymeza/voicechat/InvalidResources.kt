package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** Gift resource urls known to be broken, so they are not downloaded again; loaded once per process. */
object InvalidResources {
    @JvmField
    val invalidUrls: MutableList<String> = CopyOnWriteArrayList()

    @JvmStatic
    @Volatile
    var loaded: Boolean = false
}
