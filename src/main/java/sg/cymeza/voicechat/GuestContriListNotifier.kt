package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList
import sg.dalvadex.live.protocol.multi.PSC_MRGuestContriListEntryNfy

/** Fans the multi-room guest contribution list entry notify out to its registered listeners. */
object GuestContriListNotifier {
    fun interface Listener {
        fun onGuestContriListEntry(nfy: PSC_MRGuestContriListEntryNfy)
    }

    @JvmField
    val listeners: MutableList<Listener> = CopyOnWriteArrayList()
}
