/*
 * An abstract view of the current live room's state. It covers the people in it (self, owner,
 * broadcaster, managers), its ids and session strings, the kind of live it is, and flags such as
 * foreground, text forbid and video mute. Subclasses supply all the storage and behaviour. This
 * class fixes only the accessors and the integer codes they share.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.room.RoomJumpInfo$ReturnFromInfo;

public abstract class LiveRoomState {

    /**
     * Media connection codes run from 10 to 13, so none of them equals a room code ST_ 0 to 5.
     */
    public static final int MEDIA_ST_DISCONNECTED = 10;

    public static final int MEDIA_ST_CONNECTING = 11;

    public static final int MEDIA_ST_ESTABLISHED = 12;

    public static final int MEDIA_ST_RECONNECTING = 13;

    /**
     * Room codes run from 0 to 5; ST_END is 0, so an int left at its default value matches ST_END.
     */
    public static final int ST_END = 0;

    public static final int ST_JOINING = 1;

    public static final int ST_MEDIA_ONLY = 2;

    public static final int ST_SESSION_ONLY = 3;

    public static final int ST_IN_ROOM = 4;

    public static final int ST_PREPARE = 5;


    /**
     * Live status codes 0 to 6 reuse the numbers of the ST_ codes, e.g. 1 is both ST_JOINING and
     * STATUS_LIVE_END, so which set a value belongs to must come from context.
     */
    public static final int STATUS_IN_LIVE = 0;

    public static final int STATUS_LIVE_END = 1;

    public static final int STATUS_LIVE_BANNED = 2;

    public static final int STATUS_OWNER_ABSENT = 3;

    public static final int STATUS_OWNER_BACK = 4;

    public static final int STATUS_LIVE_BANNDED_ALERT = 5;

    public static final int STATUS_LIVE_SUSPECTED_AGE_MINOR = 6;

    /**
     * Layout codes are not ordered by seat count: NINE is 0, SIX 1, FOUR 2, TWELVE 3, and NONE is
     * -1.
     */
    public static final int MULTI_ROOM_TYPE_NINE = 0;

    public static final int MULTI_ROOM_TYPE_SIX = 1;

    public static final int MULTI_ROOM_TYPE_FOUR = 2;

    public static final int MULTI_ROOM_TYPE_TWELVE = 3;

    public static final int MULTI_ROOM_TYPE_NONE = -1;

    public abstract int selfUid();

    /**
     * The source id is a byte, so only values from -128 to 127 fit.
     */
    public abstract byte getSSrcId();

    public abstract void setSSrcId(byte sSrcId);

    public abstract int ownerUid();

    public abstract int sid();

    public abstract String getRoomSessionId();

    public abstract void setRoomSessionId(String roomSessionId);

    public abstract String getPersistSessionId();

    public abstract void setPersistSessionId(String persistSessionId);

    public abstract long getWatchStartTime();

    public abstract boolean isEnterSelf();

    public abstract int roomState();

    public abstract long roomId();

    public abstract boolean isLiveBroadcasterInRoom();

    public abstract void setLiveBroadcasterInRoom(boolean in);

    public abstract boolean isLiveBroadcasterAbsent();

    public abstract void setLiveBroadcasterAbsent(boolean broadcasterAbsent);

    public abstract boolean isLiveBroadcastEnded();

    /**
     * Takes no argument, so through this method the broadcast can only be marked ended, never
     * unmarked.
     */
    public abstract void setLiveBroadcastEnded();

    public abstract LiveUserInfo liveBroadcasterUserInfo();

    public abstract void setLiveBroadcasterUserInfo(LiveUserInfo session);

    public abstract long getLiveStartTime();

    public abstract int liveBroadcasterUid();

    public abstract void setLiveBroadcasterUid(int liveBroadcasterUid);

    public abstract boolean isOwnerOnline();

    public abstract boolean isServerThemeRoom();

    public abstract boolean isThemeLive();

    public abstract boolean isPhoneGameLive();

    public abstract boolean isOfflineLive();

    public abstract boolean isMultiLive();

    public abstract int getMultiRoomType();

    public abstract void setMultiRoomType(int multiRoomType);

    public abstract boolean isForeground();

    public abstract void setForeground(boolean foreground);

    public abstract void setVoiceRoom(boolean voiceRoom);

    public abstract boolean isVoiceRoom();

    public abstract boolean isTextForbid();

    public abstract void setTextForbid(boolean forbid);

    public abstract String getMinClientVersion();

    public abstract void setMinClientVersion(String minClientVersion);

    public abstract boolean isValid();

    public abstract void setOwnerPageLoaded();

    public abstract boolean isPreparing();

    public abstract void prepare(int sid);

    public abstract boolean isMyRoom();

    public abstract boolean isMyRoomNotPreparing();

    /**
     * setBroadcastExtraInfo takes a whole map while addSingleBroadcastExtraInfo supplies one key
     * and value; whether set replaces or merges is left to each subclass.
     */
    public abstract void setBroadcastExtraInfo(Map<String, String> broadcastExtraInfo);

    public abstract void addSingleBroadcastExtraInfo(String key, String value);

    public abstract Map<String, String> getBroadcastExtraInfo();

    public abstract RoomJumpInfo$ReturnFromInfo getJumpFromInfo();

    public abstract void setJumpFromInfo(RoomJumpInfo$ReturnFromInfo info);

    public abstract boolean isMyRoomAnyWhere();

    public abstract int getRoomMode();

    public abstract void setRoomMode(int mode);

    public abstract boolean isNormalLive();

    public abstract boolean isEnterRoomProcessJoinMediaGroupSuccess();

    public abstract StartupTimings getLoginStat();

    public abstract void setIsManager(boolean isManager);

    public abstract boolean isManager();

    public abstract int getRoomProperty();

    public abstract ArrayList<Integer> getManagerList();

    /**
     * Managers are passed as an ArrayList of Integer uids, matching the int uid accessors above.
     */
    public abstract void setManagerList(ArrayList<Integer> manager_uids);

    public abstract boolean isVideoMuted();

    public abstract boolean isPendingSkipLeaveRoom();

    public abstract void setPendingSkipLeaveRoom(boolean pendingSkipLeaveRoom);

}
