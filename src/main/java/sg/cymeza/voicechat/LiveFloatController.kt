package sg.cymeza.voicechat

/**
 * Room session model of the live float window: when the room session stops, a float window still
 * showing that room is closed.
 */
class LiveFloatController : SessionModel() {

    override fun onStop(prevState: LiveRoomState, currentState: Int) {
        super.onStop(prevState, currentState)
        if (LiveFloatWindowManager.isLiveInFloatWindow) {
            AppLog.info(TAG, "onStop: close the float window, state=$currentState")
            LiveFloatWindowManager.stopLiveInFloatWindow2(AppContext2.getContext(), "session_stop")
        }
    }

    companion object {
        private const val TAG = "LiveFloatController"
    }
}
