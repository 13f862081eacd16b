package sg.dalvadex.live.room

import sg.dalvadex.live.room.data.JumpRoomInfo
import sg.dalvadex.live.room.data.RoomDetail

/**
 * No-op base so subclasses override only the callbacks they need.
 */
abstract class RoomListenerAdapter : IRoomListener {

    override fun onUserJoined(index: Int, uid: Long) {
        // empty implementation
    }

    override fun onRoomEntered() { }

    override fun onUserRemoved(index: Int, uid: Long) {
        // empty implementation
    }

    override fun onMicListUpdated(uids: ArrayList<Int>) {
        // empty implementation
    }

    override fun onMicShiftChanged(on: Boolean) { }

    override fun onMicStateChanged(on: Boolean, muted: Boolean) {
        // empty implementation
    }

    override fun onMediaStateChanged(flag1: Boolean, flag2: Boolean) { }

    override fun onRoomLeft() { }

    override fun onUserStateChanged(index: Int, on: Boolean, uid: Long) { }

    /**
     * Final, so subclasses cannot react to seat-closed changes; the event is always ignored.
     */
    final override fun onSeatClosedChanged(on: Boolean) { }

    override fun onMicModeChanged(upDrop: Short, on: Boolean) {
        // empty implementation
    }

    override fun onUserKicked(reason: Int) { }

    /**
     * Final; room-closed is always a no-op for subclasses.
     */
    final override fun onRoomClosed() { }

    override fun onMicSeatChanged(seatIndex: Int) { }

    override fun onMuteStatusChanged(who: Boolean) { }

    override fun onConnecting() {
        // empty implementation
    }

    override fun setState(isStreaming: Boolean, isBroadcasting: Boolean, isCasting: Boolean) {
        // empty implementation
    }

    /**
     * Final; connected is always a no-op, unlike onReconnected, which stays overridable.
     */
    final override fun onConnected() {
        // empty implementation
    }

    override fun onNetworkLost() {
        // empty implementation
    }

    override fun onReconnected() {
        // empty implementation
    }

    override fun onReconnectFailed() { }

    override fun onFirstFrameRendered(index: Int) { }

    override fun onJumpRequested(request: JumpRoomInfo?) {
        // empty implementation
    }

    override fun onRoomDetailChanged(detail: RoomDetail?, flag1: Boolean, flag2: Int) {
        // empty implementation
    }

    override fun onRoomSwitching() { }

    override fun onNetworkQualityChanged(quality: Int) {
        // empty implementation
    }

    override fun onBeautyEffectToggled(on: Boolean) { }

    override fun onSpeakingStateChanged(on: Boolean) {
        // empty implementation
    }

    /**
     * Attrs may be null; overriders must handle that case.
     */
    override fun onRoomAttrsUpdated(roomId: Long, attrs: Map<String, String>?, from: IRoomListener.AttrUpdateFrom) { }

    override fun onActiveChanged(on: Boolean) {
        // empty implementation
    }

    override fun onPkStart() {
        // empty implementation
    }

    override fun onLevelChanged(level: Short) {
        // empty implementation
    }
}
