package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

class MultiLiveGameCleaner : SessionModel( ) {
    override fun onStateChanged(
        state: LiveRoomState
    ) {
        super.onStateChanged(state)
        if (RoomHelper.getSessionState().isMultiLive) {
            CoroutineBuilders.launchWithDefaults(sessionScope2, null, null, {
                GameDataHolder.refreshGameData(true)
            }, 3)
        }
    }

    override fun onStop(
        state: LiveRoomState,

        code: Int
    ) {
        super.onStop(state, code)
        if (RoomHelper.getSessionState().isMultiLive) {
            GameDataHolder.clearData( )
        }
    }
}
