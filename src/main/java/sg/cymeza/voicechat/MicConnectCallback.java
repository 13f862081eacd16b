package sg.cymeza.voicechat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Callbacks of the room's mic seats and links, as MicConnectController delivers them on the main thread. */
public interface MicConnectCallback {
    void onMicconnectAccepted(short seatIdx, int uid, int sid, int topCid, int subCid, boolean isVideoType);

    void onMicconnectStopped(short seatIdx, int uid, int sid, int topCid, int subCid, boolean isVideoType, boolean fromFallback, boolean isDueToReplacement);

    void onMicconnectSpeakModeChanged();

    void onMicconnectWaitListChanged();

    void onMicconnectWaitListKicked();

    void onMicconnectFreeModeChanged(int isFreeMode);

    void onMicconnectUserSwitchType(int uid, int newMode);

    void onMicLinkStateChanged(boolean isMicConnected, boolean isLeaving);

    void onSpeakerListChange(boolean isUpperMic, List<Integer> micList);

    void onSpeakingStateChange(List<Integer> uidList);

    void onMicSeatsLockStateChange(HashMap<Short, MicSeatInfo> micSeatMap);

    void onMultiRoomTypeChanged(int multiRoomType);

    void onFreeModeChange(int newFreeMode);

    void onHangupForLeaveRoom(int uid);

    void onUnsupportedMicconnectReceive(int mediaType);

    void onMicconnectMuteStateChanged(int uid, int mediaType, long mask, int deviceType, boolean byAdmin, boolean isReset);

    void onMicconnectIncoming(short seatIdx, int uid, int sid, int subCid);

    void onMicconnectInfoChange(short seatIdx, int uid);

    void onMicconnectInterrupt(short seatIdx, int uid, long seatMediaMask, int deviceType);

    void onVideoCropInfoChanged();

    void onVideoMixInfoChanged(int seatIndex);

    void notifyAdjustBanInfo(Map<Integer, String> adjustBanMap);
}
