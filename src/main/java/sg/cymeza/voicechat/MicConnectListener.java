/*
 * Of all the mic-connect callbacks, only accepted and stopped have bodies. Both compare the
 * event's second argument with the current user's uid and report to OwnerLiveDataStat. An accept
 * for the current user records the current time as the on-mic time, and a stop records -1. Events
 * for other uids are ignored.
 */
package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MicConnectListener implements MicConnectCallback {
    @Override
    public final void onHangupForLeaveRoom(int a) {
    }

    @Override
    public final void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> a) {
    }

    @Override
    public final void onFreeModeChange(int a) {
    }

    @Override
    public final void onSpeakingStateChange(List<Integer> a) {
    }

    @Override
    public final void onSpeakerListChange(boolean a, List<Integer> b) {
    }

    @Override
    public final void onMicLinkStateChanged(boolean a, boolean b) {
    }

    @Override
    public final void onMultiRoomTypeChanged(int a) {
    }

    @Override
    public final void onVideoMixInfoChanged(int a) {
    }

    @Override
    public final void onVideoCropInfoChanged() {
    }

    /**
     * Receives the on-mic time updates; set once in the constructor.
     */
    public final OwnerLiveDataStat owner;

    public MicConnectListener(OwnerLiveDataStat owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyAdjustBanInfo(Map<Integer, String> adjustment) {
    }

    @Override
    public final void onMicconnectSpeakModeChanged() {
    }

    @Override
    public final void onMicconnectIncoming(short a, int b, int c, int d) {
    }

    @Override
    public final void onMicconnectAccepted(short a, int b, int c, int uid, int e, boolean f) {
        int iUid = UserInfoHelper.safeInfo.getUidOrZero();
        if (b == iUid) {
            long currentTimeMillis = System.currentTimeMillis();
            // Milliseconds since the epoch from the device clock, so the value shifts if the clock
            // is changed.
            this.owner.onOnMicTimeChanged(currentTimeMillis);
        }

    }

    @Override
    public final void onMicconnectStopped(short a, int b, int c, int d, int uid, boolean e, boolean f, boolean g) {
        int iUid = UserInfoHelper.safeInfo.getUidOrZero();
        if (b == iUid) {
            // -1 can never equal a currentTimeMillis value from the accept path, so it marks a
            // stop rather than an accept.
            this.owner.onOnMicTimeChanged(-1L);
        }

    }

    @Override
    public final void onMicconnectMuteStateChanged(int a, int b, long c, int d, boolean e, boolean f) {
    }

    @Override
    public final void onMicconnectUserSwitchType(int a, int b) {
    }

    @Override
    public final void onMicconnectInterrupt(short a, int b, long c, int d) {
    }

    @Override
    public final void onUnsupportedMicconnectReceive(int a) {
    }

    @Override
    public final void onMicconnectInfoChange(short a, int b) {
    }

    @Override
    public final void onMicconnectWaitListChanged() {
    }

    @Override
    public final void onMicconnectWaitListKicked() {
    }

    @Override
    public final void onMicconnectFreeModeChanged(int a) {
    }
}
