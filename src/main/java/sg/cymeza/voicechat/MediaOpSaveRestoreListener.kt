/*
 * Saves the broadcast flag into the Bundle at index 4 of the saved-states array and restores it
 * from the Bundle at index 5. Bus events other than save and restore are ignored.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

import android.os.Bundle
import android.util.SparseArray
import sg.dalvadex.live.component.bus.ComponentBusEvent
import sg.dalvadex.live.component.mediaconfig.MediaOpRelatedComponent

/**
 * Saves the component's broadcast-sent flag into the instance state bundle and
 * restores it from there.
 */
class MediaOpSaveRestoreListener (
    val component: MediaOpRelatedComponent
) : (Event, SparseArray<Any>) -> Unit {
    override fun invoke(event: Event, savedStates: SparseArray<Any>) {
        when (event) {
            ComponentBusEvent.EVENT_ON_SAVE_INSTANCE_STATE -> {
                // Saving happens only for a valid session that is no longer preparing; in any
                // other case the bundle is left untouched.
                if (RoomHelper.getSessionState().isValid() && !RoomHelper.getSessionState().isPreparing()) {
                    BoolLogger.log(
                        "on save instance mHasSentBroadcast:",
                        component.hasSentBroadcast,
                        TAG
                    )
                    val mediaSavedState = savedStates.get(4)
                    // Only a Bundle at that index is written; a missing or differently typed entry
                    // skips the write without any log.
                    when (mediaSavedState) {
                        is Bundle -> mediaSavedState.putBoolean(SAVED_BROADCAST_SENT, component.hasSentBroadcast)
                    }
                }
            }
            ComponentBusEvent.EVENT_ON_RESTORE_INSTANCE_STATE -> {
                val mediaSavedState = savedStates.get(5)
                // A missing or non-Bundle entry, or a missing key, restores false, so the flag is
                // reset instead of keeping its current value.
                val savedBroadcastSent = if (mediaSavedState is Bundle) {
                    mediaSavedState.getBoolean(SAVED_BROADCAST_SENT)
                } else {
                    false
                }
                component.hasSentBroadcast = savedBroadcastSent
                BoolLogger.log(
                    "on restore instance mHasSentBroadcast:",
                    component.hasSentBroadcast,
                    TAG
                )
            }
        }

    }

    companion object {
        private const val TAG = "MediaOpRelatedComponent"
        private const val SAVED_BROADCAST_SENT = "saved_broadcast_sent"
    }
}
