/*
 * Ties the ongoing media notification to the current user's own mic state for the lifetime of a
 * room session. onStart registers a mic-connect listener. When the user's own mic is accepted, the
 * foreground notification is started on a posted task. When that mic stops, or when the session
 * stops, the notification is cleared. onStop clears the notification before it removes the
 * listener.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

class MediaForegroundController : SessionModel() {

    override fun onStart(state: LiveRoomState) {
        super.onStart(state)
        RoomAccessor.getMicConnectController().addListener(listener)
    }

    override fun onStop(state: LiveRoomState, flags: Int) {
        super.onStop(state, flags)
        stopMediaForegroundService()
        RoomAccessor.getMicConnectController().removeListener(listener)
    }

    /**
     * Does nothing when RoomHelper has no session info; any exception from the clearing steps is
     * logged and not rethrown, so onStop still goes on to remove the listener.
     */
    private fun stopMediaForegroundService() {
        AppLog.info(TAG, "stopMediaForegroundService() called")
        val fwTAG: String = TAG
        val sessionInfo = RoomHelper.getSessionInfo()
        if (sessionInfo != null) {
            try {
                ForegroundNotificationUtils.checkManufacturer()
                sessionInfo.clearNotification()
                AppLog.info(fwTAG, "stop ongoing notify")
            } catch (e: java.lang.Exception) {
                AppLog.errorWithThrowable(fwTAG, "stopYYMediaServiceForeground", e)
            }
        }
    }

    /**
     * Created when the object is constructed, so onStart adds the same instance that onStop later
     * removes.
     */
    private val listener: MicConnectListenerAdapter = object : MicConnectListenerAdapter() {
        override fun onMicconnectAccepted(showMicNum: Short, uidOnMic: Int, nblink: Int, micconnectId: Int, uid: Int, mute: Boolean) {
            // Reacts only to the current user's own mic. The ongoing notification is posted instead
            // of being started inside the callback.
            if (uidOnMic == AccountInfo.myUid()) {
                ThreadUtils2.post { ForegroundNotificationUtils.startYYMediaServiceForeground() }
            }
        }

        override fun onMicconnectStopped(showMicNum: Short, uidOnMic: Int, nblink: Int, uid: Int, micconnectId: Int, mute: Boolean, toDevice: Boolean, audioOnly: Boolean) {
            // Only the current user's own mic stop clears the notification; other users leaving
            // the mic are ignored.
            if (uidOnMic == AccountInfo.myUid()) {
                stopMediaForegroundService()
            }
        }
    }

    companion object {
        const val TAG = "MediaForegroundService"
        const val NOTIFY_ID = 0;
    }

}
