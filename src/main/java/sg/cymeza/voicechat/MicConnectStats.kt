package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

/** Counts how long the current user sat on a mic during the room session, for the guest_totaltime stat. */
class MicConnectStats : SessionService<RoomControllerSet>() {
    private var totalMillis = 0L
    private var onMicSince = 0L

    private val micListener = object : MicConnectListenerAdapter() {
        override fun onMicconnectAccepted(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean) {
            if (uid == UserInfoHelper.safeInfo.getUidOrZero()) onMicStarted()
        }

        override fun onMicconnectStopped(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean, fromFallback: Boolean, isDueToReplacement: Boolean) {
            if (uid == UserInfoHelper.safeInfo.getUidOrZero()) onMicStopped()
        }
    }

    @Synchronized
    fun onMicStarted() {
        if (onMicSince == 0L) onMicSince = System.currentTimeMillis()
    }

    @Synchronized
    fun onMicStopped() {
        if (onMicSince > 0L) {
            totalMillis += System.currentTimeMillis() - onMicSince
            onMicSince = 0L
        }
    }

    /** Whole seconds on mic so far, the running period included. */
    @Synchronized
    fun totalMicSeconds(): Long {
        val running = if (onMicSince > 0L) System.currentTimeMillis() - onMicSince else 0L
        return (totalMillis + running) / 1000L
    }

    override fun onStart(currentState: LiveRoomState) {
        synchronized(this) {
            totalMillis = 0L
            onMicSince = 0L
        }
        RoomHelper.getRoomComponents().micController.addStatCallback(micListener)
    }

    override fun onStop(prevState: LiveRoomState, currentState: Int) {
        onMicStopped()
        RoomHelper.getRoomComponents().micController.removeStatCallback(micListener)
    }
}
