/*
 * Keeps game data in step with the room in multi-live sessions only. A state change starts a fetch
 * in the session scope, and a stop clears the cached data.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

class MultiLiveGameCleaner : SessionModel( ) {
    override fun onStateChanged(
        state: LiveRoomState
    ) {
        // The parent handler runs first.
        super.onStateChanged(state)
        if (RoomHelper.getSessionState().isMultiLive) {
            CoroutineBuilders.launchWithDefaults(getSessionScope()) {
                // The fetch runs in the session scope, not on the calling thread.
                GameDataHolder.fetchDataIfNeeded2(true)
            }
        }
    }

    override fun onStop(
        state: LiveRoomState,

        code: Int
    ) {
        super.onStop(state, code)
        if (RoomHelper.getSessionState().isMultiLive) {
            // Clearing the cache here emits an empty list.
            GameDataHolder.cachedData.emitValue(emptyList())
        }
    }
}
