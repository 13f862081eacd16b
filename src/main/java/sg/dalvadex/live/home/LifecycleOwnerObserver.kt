/*
 * Keeps SharedConfigHolder.instance in step with lifecycle events. On create or stop, if another
 * owner holds the instance, this observer removes itself from that owner's lifecycle. On destroy,
 * it clears the instance only when the destroyed owner is the holder.
 */
package sg.dalvadex.live.home

import sg.cymeza.voicechat.SharedConfigHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleOwnerObserver : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    /**
     * When a different owner holds the shared instance, calls removeObserver(this) on that owner's lifecycle.
     */
    override fun onStop(owner: LifecycleOwner) {
        val current = SharedConfigHolder.instance
        if (current != null && current != owner) {
            // The holder is read again here, and requireNotNull throws IllegalArgumentException if
            // it became null after the check.
            requireNotNull(SharedConfigHolder.instance).lifecycle.removeObserver(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing only on equality stops the end of an unrelated owner from wiping a holder that
        // is still live.
        if (SharedConfigHolder.instance == owner) {
            SharedConfigHolder.instance = null
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val current = SharedConfigHolder.instance
        // With no holder, or when this owner is the holder, nothing is removed.
        if (current != null && current != owner) {
            requireNotNull(SharedConfigHolder.instance).lifecycle.removeObserver(this)
        }
    }
}
