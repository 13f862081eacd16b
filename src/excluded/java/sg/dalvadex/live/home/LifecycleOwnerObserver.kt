package sg.dalvadex.live.home

import sg.cymeza.voicechat.SharedConfigHolder
import sg.cymeza.voicechat.gn3
import sg.cymeza.voicechat.pc6

class LifecycleOwnerObserver : gn3 {
    override fun onResume(owner: pc6) {
    }

    override fun onPause(owner: pc6) {
    }

    /**
     * When a different owner holds the shared instance, calls removeObserver(this) on that owner's lifecycle.
     */
    override fun onStop(owner: pc6) {
        val current = SharedConfigHolder.instance
        if (current != null && current != owner) {
            requireNotNull(SharedConfigHolder.instance).lifecycle.removeObserver(this)
        }
    }

    override fun onDestroy(owner: pc6) {
        // Clears the holder only if it still points at this owner, so a newer owner is not wiped.
        if (SharedConfigHolder.instance == owner) {
            SharedConfigHolder.instance = null
        }
    }

    override fun onCreate(owner: pc6) {
        val current = SharedConfigHolder.instance
        if (current != null && current != owner) {
            requireNotNull(SharedConfigHolder.instance).lifecycle.removeObserver(this)
        }
    }
}
