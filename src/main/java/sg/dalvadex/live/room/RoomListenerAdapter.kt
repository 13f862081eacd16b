/*
 * Gives each IRoomListener callback listed here an empty body, so a subclass overrides only the
 * events it handles and the rest are silently ignored.
 */
package sg.dalvadex.live.room

import sg.dalvadex.live.room.data.JumpRoomInfo
import sg.dalvadex.live.room.data.RoomDetail

/**
 * Being abstract, it can only be used through a subclass, even though every override shown here is
 * already complete.
 */
abstract class RoomListenerAdapter : IRoomListener {

    override fun onConnecting() {}

    override fun onRoomEntered() {}

    override fun onRoomLeft() {}

    override fun onMicSeatChanged(i: Int) {}

    override fun onDisconnected() {}

    override fun onOwnerChanged(uid: Int, descRoomId: Long) {}

    override fun onUserJoined(uid: Int, descRoomId: Long) {}

    override fun onReconnected() {}

    override fun onKicked(reason: Int) {}

    override fun onRoleChanged(roomRole: Int) {}

    override fun onSeatUpdated(op: Int, proto: Boolean, uid: Long) {}

    /**
     * info can be null, so an override must check it before reading room details.
     */
    override fun onRoomDetailUpdated(info: RoomDetail?, isRefresh: Boolean, resCode: Int) {}

    /**
     * Both the map and its source are nullable and must be null-checked in an override.
     */
    override fun onAttrsUpdated(etag: Long, updated: Map<String, String>?, from: IRoomListener.AttrUpdateFrom?) {}

    override fun onModeChanged(mode: Short, isRefresh: Boolean) {}

    override fun onLevelChanged(level: Short) {}

    override fun onMicStateChanged(closed: Boolean, muted: Boolean) {}

    override fun onLockChanged(isLock: Boolean) {}

    override fun onMuteChanged(isMustMuted: Boolean) {}

    override fun onRoomClosed() {}

    override fun onAudioRouteChanged(isSpeaker: Boolean) {}

    override fun onMediaStateChanged(audio: Boolean, video: Boolean, screen: Boolean) {}

    override fun onSpeakingChanged(speaking: Boolean) {}

    override fun onLinkStateChanged(isLinking: Boolean, isError: Boolean) {}

    override fun onRoomReady() {}

    override fun onPkStarted() {}

    override fun onPkEnded() {}

    override fun onVideoChanged(video: Boolean) {}

    override fun onScreenShareChanged(screen: Boolean) {}

    /**
     * mics is a nullable mutable list; an override that keeps it holds the caller's list object.
     */
    override fun onMicListUpdated(mics: ArrayList<Int>?) {}

    override fun onFirstFrameRendered() {}

    override fun onNetworkQualityChanged(quality: Int) {}

    override fun onJumpRequested(jump: JumpRoomInfo?) {}
}
