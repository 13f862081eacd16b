/*
 * Gives no-op bodies for the MicConnectCallback events. The open group covers acceptance, stop,
 * speak mode, wait list, free mode, switch type, link state, speakers, speaking state, seat locks,
 * room type and info changes. The final group covers hang-up for leaving, unsupported media, mute
 * state, incoming requests, interruption, video crop and mix changes, and ban adjustments.
 */
package sg.cymeza.voicechat

/**
 * Empty implementations of every MicConnectCallback callback, so subclasses override only the
 * events they need. The final callbacks cannot be overridden, so subclasses of this adapter always
 * ignore those events.
 */
public abstract class MicConnectListenerAdapter : MicConnectCallback {
    public override fun onMicconnectAccepted(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean) {
    }

    public override fun onMicconnectStopped(seatIdx: Short, uid: Int, sid: Int, topCid: Int, subCid: Int, isVideoType: Boolean, fromFallback: Boolean, isDueToReplacement: Boolean) {
    }

    public override fun onMicconnectSpeakModeChanged() {
    }

    public override fun onMicconnectWaitListChanged() {
    }

    public override fun onMicconnectWaitListKicked() {
    }

    public override fun onMicconnectFreeModeChanged(isFreeMode: Int) {
    }

    public override fun onMicconnectUserSwitchType(uid: Int, newMode: Int) {
    }

    public override fun onMicLinkStateChanged(isMicConnected: Boolean, isLeaving: Boolean) {
    }

    public override fun onSpeakerListChange(isUpperMic: Boolean, micList: List<Int>) {
    }

    public override fun onSpeakingStateChange(uidList: List<Int>) {
    }

    /**
     * The seat map is keyed by Short, the same type as the seatIdx parameters of the other
     * callbacks.
     */
    public override fun onMicSeatsLockStateChange(micSeatMap: HashMap<Short, MicSeatInfo>) {
    }

    public override fun onMultiRoomTypeChanged(multiRoomType: Int) {
    }

    public override fun onFreeModeChange(newFreeMode: Int) {
    }

    /**
     * A subclass can react to this event, or to any other final callback below, only if final is
     * removed here first.
     */
    public final override fun onHangupForLeaveRoom(uid: Int) {
    }

    public final override fun onUnsupportedMicconnectReceive(mediaType: Int) {
    }

    public final override fun onMicconnectMuteStateChanged(uid: Int, mediaType: Int, mask: Long, deviceType: Int, byAdmin: Boolean, isReset: Boolean) {
    }

    public final override fun onMicconnectIncoming(seatIdx: Short, uid: Int, sid: Int, subCid: Int) {
    }

    /**
     * onMicconnectInfoChange stays open, unlike the final incoming and interrupt callbacks around
     * it.
     */
    public override fun onMicconnectInfoChange(seatIdx: Short, uid: Int) {
    }

    public final override fun onMicconnectInterrupt(seatIdx: Short, uid: Int, seatMediaMask: Long, deviceType: Int) {
    }

    public final override fun onVideoCropInfoChanged() {
    }

    public final override fun onVideoMixInfoChanged(seatIndex: Int) {
    }

    public final override fun notifyAdjustBanInfo(adjustBanMap: Map<Int, String>) {
    }
}
