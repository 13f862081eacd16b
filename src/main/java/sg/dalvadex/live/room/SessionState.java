/*
 * Holds the mutable state of one live room session: room, owner, broadcaster and own ids,
 * room-entry and media-connection state machines, UI and permission flags, and startup timings.
 * init loads a new room and returns a fresh instance id, and prepare puts an owner into state 5.
 * onLoginStarted then moves 0 or 5 to 1, and onMediaLogined and onSessionLogined each advance it,
 * with whichever arrives second reaching 4. init, reset and those transition callbacks lock on
 * SessionState.class, so all instances share one lock, while plain getters and setters take no
 * lock. writeToParcel and readFromParcel must list fields in the same order.
 */
package sg.dalvadex.live.room;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import sg.cymeza.voicechat.BoolLogger;
import sg.cymeza.voicechat.LiveRoomState;
import sg.cymeza.voicechat.LiveUserInfo;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogHelper3;
import sg.cymeza.voicechat.MediaTopics;
import sg.cymeza.voicechat.MessageBuilder2;
import sg.cymeza.voicechat.RoomInitializeInfo;
import sg.cymeza.voicechat.RoomLog;
import sg.cymeza.voicechat.RoomUtilKt;
import sg.cymeza.voicechat.SessionEndInfo;
import sg.cymeza.voicechat.StartupTimings;
import sg.cymeza.voicechat.StringBuilderLogger;
import sg.cymeza.voicechat.StringUtil;

public class SessionState extends LiveRoomState implements Parcelable {
    public static final String TAG = LiveTag.buildKeyedPath("state", LiveTag.Category.CORE);
    /**
     * Shared by every instance: each init takes the next value starting at 1, so an instanceId of
     * 0 means the state was never initialised or has been reset.
     */
    private static final AtomicInteger sInstanceIdGen = new AtomicInteger(0);

    /**
     * Transitions: onLoginStarted moves 0 or 5 to 1; onMediaLogined moves 1 to 2 and 3 to 4;
     * onSessionLogined moves 1 to 3 and 2 to 4; setState may write any value.
     */
    private int roomState; //直播房间状态, 0-NotStarted，1-login started, 2-join media succ,3-join session succ,4-all group succ,5-owner live preparing
    /**
     * onMediaEstablished sets 12 from any value, and onMediaReconnecting changes only 12 into 13,
     * so 13 can only follow an established connection.
     */
    private int mediaState = 10; //媒体状态, 10-初始, 12-已建立连接, 13-重连中
    /**
     * sid() narrows this long to an int, so only values within int range survive unchanged.
     */
    private final AtomicLong roomId = new AtomicLong(0); //直播房间id
    private int ownerUid; //直播房间的房主id
    private int liveBroadcasterUid; //直播房间的主播id
    private int selfUid;
    private int instanceId;
    private boolean isLiveBroadcasterAbsent; //广播主持人已离开
    /**
     * Starts true rather than false, and both init and reset restore true.
     */
    private boolean isLiveBroadcasterInRoom = true; //广播主持人已在房间
    private boolean isLiveBroadcastEnded = false; //广播是否已经结束
    private boolean isTextForbid;
    private LiveUserInfo mLiveBroadcasterUserInfo = new LiveUserInfo();
    private boolean isForeground;
    private boolean isThemeLive;
    private int roomMode; //0-普通直播, 1-PC游戏, 2-手游, 3-多人, 4-PC直播
    private String minClientVersion;
    private boolean isManager; // 是否自己是管理员
    private byte sSrcId;
    private final StartupTimings loginStat = new StartupTimings();
    private ArrayList<Integer> managerList = new ArrayList<>();
    private boolean isVoiceRoom;
    /**
     * Together with ownerOnline this lets state 3 alone count as a fully successful room entry;
     * see isEnterRoomProcessAllSuccess(int).
     */
    private volatile boolean offlineLive = false;
    private volatile boolean ownerOnline = true;
    private volatile String roomSessionId;
    private volatile String persistSessionId;
    private volatile long liveStartTime;
    private volatile long watchStartTime;
    private boolean pendingSkipLeaveRoom;
    /**
     * Null until setBroadcastExtraInfo is called; addSingleBroadcastExtraInfo does nothing while
     * it is null, and readFromParcel always replaces it with a map, so a parcel round trip turns
     * null into an empty map.
     */
    private Map<String /* key */, String /* value */> broadcastExtraInfo = null;

    private RoomJumpInfo$ReturnFromInfo jumpFromInfo;
    private boolean isHost;
    private boolean isEnterSelf;
    private volatile boolean isServerThemeRoom = false;
    private boolean isOwnerPageLoaded;
    private volatile String serverGroup = "";
    private volatile int serverOwnerUid = 0;
    private volatile int multiRoomType;

    @Override
    public String getMinClientVersion() {
        return minClientVersion;
    }

    @Override
    public void setMinClientVersion(String minClientVersion) {
        this.minClientVersion = minClientVersion;
    }

    /**
     * @param liveBroadcasterUid broadcaster uid
     */
    @Override
    public void setLiveBroadcasterUid(int liveBroadcasterUid) {
        LogFacade.info(TAG, MessageBuilder2.concat("set broadcast uid->", liveBroadcasterUid, ", selfUid=").append(selfUid()).toString());
        this.liveBroadcasterUid = liveBroadcasterUid;
        // isHost is recomputed from selfUid as it is now, so selfUid must already be set (for
        // example by init) or the comparison is made against 0 or a previous room's uid.
        isHost = liveBroadcasterUid == selfUid();
    }

    @Override
    public void setJumpFromInfo(RoomJumpInfo$ReturnFromInfo jumpFromInfo) {
        LogFacade.info(TAG, "setJumpFromInfo() called with: jumpFromInfo = [" + jumpFromInfo + "]");
        this.jumpFromInfo = jumpFromInfo;
    }

    @Override
    public RoomJumpInfo$ReturnFromInfo getJumpFromInfo() {
        return jumpFromInfo;
    }

    @Override
    public void setLiveBroadcastEnded(){
        this.isLiveBroadcastEnded=true;
    }

    @Override
    public boolean isLiveBroadcastEnded() {
        // The ended flag is reported only for theme rooms or rooms that are not offline lives; for
        // example a non-theme offline live returns false even after setLiveBroadcastEnded.
        return isLiveBroadcastEnded && (isThemeLive() || !isOfflineLive());
    }

    @Override
    public void setBroadcastExtraInfo(Map<String /* key */, String /* value */> broadcastExtraInfo) {
        LogFacade.info(TAG, "setBroadcastExtraInfo() called with: broadcastExtraInfo = [" + broadcastExtraInfo + "]");
        this.broadcastExtraInfo = broadcastExtraInfo;
    }

    @Override
    public void addSingleBroadcastExtraInfo(String key, String value) {
        // The pair is dropped silently unless a map was set first; because the setter keeps the
        // caller's map reference, put writes into that same map.
        if (this.broadcastExtraInfo == null || key == null || value == null) {
            return;
        }
        this.broadcastExtraInfo.put(key, value);
    }

    /**
     * @return broadcaster uid
     */
    @Override
    public int liveBroadcasterUid() {
        return liveBroadcasterUid;
    }

    /**
     * @return logined uid
     */
    @Override
    public int selfUid() {
        return selfUid;
    }

    @Override
    public boolean isValid() {
        // Viewers stay at 0 after init, so their state is invalid until onLoginStarted; owners
        // start at 5 and are valid at once.
        return roomState != 0;
    }


    /**
     * 判断自己是否为主持的主（侧）聊天室
     */
    @Override
    public boolean isMyRoom() {
        // All three conditions must hold: after reset, isHost is false and the uids are 0, so this
        // returns false.
        return isHost && liveBroadcasterUid() != 0 && liveBroadcasterUid() == selfUid();
    }

    @Override
    public boolean isMyRoomAnyWhere() {
        // isOwnerPageLoaded is cleared only by reset, not by init, so it can keep this true across
        // rooms.
        return isMyRoom() || isOwnerPageLoaded;
    }

    @Override
    public boolean isMyRoomNotPreparing() {
        return isMyRoom() && !isPreparing();
    }

    @Override
    public boolean isEnterRoomProcessJoinMediaGroupSuccess() {
        // True at state 3 or 4; the offline branch of isEnterRoomProcessAllSuccess also needs
        // state 3, so it adds no other case.
        return isEnterRoomProcessAllSuccess() || roomState() == 3;
    }

    /**
     * 进房是否全部成功
     */
    public boolean isEnterRoomProcessAllSuccess(int state) {
        // Example: offline live with the owner offline at state 3 gives true, while the same flags
        // at state 2 give false, as does an online owner at state 3.
        return state == 4 || (isOfflineLive() && !isOwnerOnline() && state == 3);
    }

    public boolean isEnterRoomProcessAllSuccess() {
        final int state = roomState();
        return isEnterRoomProcessAllSuccess(state);
    }

    /**
     * 进房是否至少有一部分成功
     */
    public boolean isEnterRoomProcessAtLeastOneSuccess() {
        // Covers states 2, 3 and 4, so one of the media or session joins is enough.
        return isEnterRoomProcessAllSuccess() || roomState() == 3 || roomState() == 2;
    }

    public boolean isEnterRoomProcessStarted() {
        // True for states 1 through 4; 0 (not started) and 5 (owner preparing) are excluded.
        return roomState == 1 || isEnterRoomProcessAtLeastOneSuccess();
    }

    public void reset() {
        // The class lock is shared with init and the transition callbacks across every instance,
        // so a reset cannot interleave with a state change.
        synchronized (SessionState.class) {
            // Not cleared here: sSrcId, jumpFromInfo, pendingSkipLeaveRoom, isEnterSelf and
            // hasTryEnterRoomFromColdStart keep their values.
            RoomLog.info(TAG, "resetting,id:" + roomId + ",room state:" + roomState + ",media state:" + mediaState + ",insId:" + instanceId);
            roomState = 0;
            mediaState = 10;
            roomId.set(0);
            ownerUid = 0;
            liveBroadcasterUid = 0;
            selfUid = 0;
            instanceId = 0;
            isLiveBroadcasterAbsent = false;
            isLiveBroadcasterInRoom = true;
            isLiveBroadcastEnded = false;
            isTextForbid = false;
            isForeground = false;
            roomMode = 0;
            minClientVersion = null;
            isManager = false;

            // loginStat is final and reset in place, so any reference obtained from getLoginStat
            // stays the same object and sees the cleared values.
            loginStat.reset();
            isThemeLive = false;

            isVoiceRoom = false;
            mLiveBroadcasterUserInfo = new LiveUserInfo();
            // reset sets 3 here while init copies the value from RoomInitializeInfo.
            multiRoomType = 3;
            offlineLive = false;
            ownerOnline = true;
            roomSessionId = "";
            persistSessionId = "";
            liveStartTime = 0;
            watchStartTime = 0;
            broadcastExtraInfo = null;
            // A new list is assigned rather than clearing the old one, so a list returned earlier
            // by getManagerList keeps its entries.
            managerList = new ArrayList<>();
            isHost = false;
            isServerThemeRoom = false;
            serverGroup = "";
            serverOwnerUid = 0;
            isOwnerPageLoaded = false;
        }
    }

    /**
     * 正在准备中，房间什么信息都不知道
     */
    @Override
    public boolean isPreparing() {
        return roomState == 5;
    }

    @Override
    public void setPendingSkipLeaveRoom(boolean pendingSkipLeaveRoom) {
        this.pendingSkipLeaveRoom = pendingSkipLeaveRoom;
    }

    @Override
    public boolean isPendingSkipLeaveRoom() {
        return pendingSkipLeaveRoom;
    }

    @Override
    public void prepare(int ownerUid) {
        // Sets state 5 unconditionally and without the class lock; with ownerUid of 0 or less only
        // the state changes, and no uid or host flag is touched.
        roomState = 5;
        // A positive uid makes self the owner, broadcaster and host at once, which is what
        // isMyRoom checks.
        if (ownerUid > 0) {
            isHost = true;
            this.ownerUid = ownerUid;
            selfUid = ownerUid;
            liveBroadcasterUid = ownerUid;
        }
        StringBuilderLogger.logInt(new StringBuilder("prepare called, roomState = "), roomState, TAG);
    }

    public void setOfflineLive(boolean offlineLive) {
        this.offlineLive = offlineLive;
    }

    @Override
    public boolean isOfflineLive() {
        return offlineLive;
    }

    public void setOwnerOnline(boolean ownerOnline) {
        this.ownerOnline = ownerOnline;
    }

    @Override
    public boolean isOwnerOnline() {
        return ownerOnline;
    }

    @Override
    public void setRoomSessionId(String roomSessionId) {
        this.roomSessionId = roomSessionId;
    }

    @Override
    public String getRoomSessionId() {
        return roomSessionId;
    }

    @Override
    public void setPersistSessionId(String persistSessionId) {
        this.persistSessionId = persistSessionId;
    }

    @Override
    public String getPersistSessionId() {
        return persistSessionId;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    @Override
    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setWatchStartTime(long watchStartTime) {
        this.watchStartTime = watchStartTime;
    }

    @Override
    public long getWatchStartTime() {
        return watchStartTime;
    }

    @Override
    public void setLiveBroadcasterUserInfo(LiveUserInfo userInfo) {
        // Ignored when the argument is null or once a broadcaster uid is set; only a state with
        // broadcaster uid 0 accepts a new value.
        if (userInfo != null && liveBroadcasterUid() == 0) {
            mLiveBroadcasterUserInfo = userInfo;
        }
    }

    @Override
    public void setLiveBroadcasterAbsent(boolean absent) {
        BoolLogger.log("set broadcast absent state->", absent, TAG);
        this.isLiveBroadcasterAbsent = absent;
    }

    @Override
    public boolean isLiveBroadcasterAbsent() {
        return isLiveBroadcasterAbsent;
    }

    @Override
    public void setLiveBroadcasterInRoom(boolean inRoom) {
        BoolLogger.log("set broadcast in room state->", inRoom, TAG);
        this.isLiveBroadcasterInRoom = inRoom;
    }

    @Override
    public boolean isLiveBroadcasterInRoom() {
        return isLiveBroadcasterInRoom;
    }

    @Override
    public void setTextForbid(boolean textForbid) {
        isTextForbid = textForbid;
    }

    @Override
    public boolean isTextForbid() {
        return isTextForbid;
    }

    @Override
    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    @Override
    public boolean isManager() {
        return isManager;
    }

    @Override
    public void setIsManager(boolean isManager) {
        BoolLogger.log("setIsManager:", isManager, TAG);
        this.isManager = isManager;
    }

    /**
     * 进入直播间事件
     */
    public int init(RoomInitializeInfo info) {
        synchronized (SessionState.class) {
            // info is dereferenced directly, so a null argument throws before any field changes.
            RoomLog.info(TAG, "init, roomId = " + info.roomId + ", ownerUid = " + info.ownerUid);

            roomId.set(info.roomId);
            ownerUid = info.ownerUid;
            liveBroadcasterUid = info.liveBroadcasterUid;
            selfUid = info.selfUid;
            // Owners start at 5 (preparing) and viewers at 0; onLoginStarted moves either to 1.
            roomState = ownerUid == selfUid
                    ? 5
                    : 0;
            isLiveBroadcasterAbsent = false;
            isLiveBroadcasterInRoom = true;
            isLiveBroadcastEnded = false;
            isTextForbid = false;
            isForeground = info.isUIForeground;
            mediaState = 10;
            // Defaults the mode to 3, so isMultiLive is true until setRoomMode changes it.
            roomMode = 3;
            minClientVersion = null;
            // The returned id equals instanceId() until the next init or reset, which lets a
            // caller tell whether the state still belongs to the room it entered.
            instanceId = sInstanceIdGen.incrementAndGet();
            isManager = false;

            isVoiceRoom = info.isVoiceLive;

            sSrcId = info.sSrcId;

            // Unlike reset, init leaves broadcastExtraInfo, managerList, isHost, the server
            // fields, mLiveBroadcasterUserInfo and isOwnerPageLoaded from the previous room.
            multiRoomType = info.multiRoomType;
            offlineLive = false;
            ownerOnline = true;
            roomSessionId = "";
            persistSessionId = "";
            liveStartTime = 0;
            watchStartTime = 0;

            pendingSkipLeaveRoom = false;
            return instanceId;
        }
    }

    @Override
    public int roomState() {
        return roomState;
    }

    /** Sets the room state (0 not started ... 5 owner preparing), as a kicked-off user's room is set back to 0. */
    public void setState(int state) {
        // No lock and no range check; any int is stored as is.
        roomState = state;
    }

    public void setIsHost(boolean isHost) {
        this.isHost = isHost;
    }

    public void setIsThemeLive(boolean isThemeLive) {
        this.isThemeLive = isThemeLive;
    }

    @Override
    public boolean isThemeLive() {
        return this.isThemeLive;
    }

    volatile boolean hasTryEnterRoomFromColdStart = false;

    public boolean hasTryEnterRoomFromColdStart() {
        return hasTryEnterRoomFromColdStart;
    }

    public void onLoginStarted() {
        synchronized (SessionState.class) {

            final int oldRoomState = roomState;
            // Only 0 or 5 advance; a call at states 1 to 4 keeps the state but still overwrites
            // loginStat.startTime.
            if (roomState == 0 ||
                    roomState == 5) {
                roomState = 1;
            }
            MediaTopics.ENTER.log(TAG, "onLoginStarted,"
                    + "room state:" + oldRoomState + " -> " + roomState);
            loginStat.startTime = SystemClock.uptimeMillis();
        }
    }

    public boolean onMediaReconnecting() {
        boolean ret = false;
        synchronized (SessionState.class) {
            final int oldMediaState = mediaState;
            // Returns true only on the 12 to 13 change; a second call while already at 13, or a
            // call at 10, returns false.
            if (mediaState == 12) {
                mediaState = 13;
                ret = true;
            }
            LogFacade.info(TAG, "onMediaReconnecting,"
                    + "media state:" + oldMediaState + " -> " + mediaState);
        }
        return ret;
    }

    public void onMediaEstablished(boolean isTcp) {
        synchronized (SessionState.class) {
            final int oldMediaState = mediaState;
            // Moves 10 or 13 to 12; msConnectTime is overwritten on every call, even when the
            // state was already 12.
            if (mediaState != 12) {
                mediaState = 12;
            }

            RoomLog.info(TAG, "onMediaEstablished,"
                    + "media state:" + oldMediaState + " -> " + mediaState
                    + ",tcp:" + isTcp);
            loginStat.msConnectTime = SystemClock.uptimeMillis();
        }
    }

    public void onSessionLogined() {
        synchronized (SessionState.class) {
            final int oldRoomState = roomState;
            // Example: 1 becomes 3 and 2 becomes 4; states 0, 3, 4 and 5 are left unchanged.
            if (roomState == 1) {
                roomState = 3;
            } else if (roomState == 2) {
                roomState = 4;
            }

            MediaTopics.JOIN.log(TAG, "onSessionLogined,"
                    + "room state:" + oldRoomState + " -> " + roomState);
            // Overwritten on every call, unlike mediaLoginTime, which keeps its first value.
            loginStat.sessionLoginTime = SystemClock.uptimeMillis();
            if (roomState == 4) {
                SessionEndInfo endInfo = RoomHelper.getSessionEnd();
                if (endInfo != null) {
                    long time = System.currentTimeMillis();
                    // The session-end record gets wall-clock time rather than uptime, and only
                    // while its start is 0, so the first arrival at state 4 sets it.
                    if (0 == endInfo.startUtcTime) {
                        endInfo.startUtcTime = time;
                    }
                }
            }
        }
    }

    public void onMediaLogined(String from) {
        synchronized (SessionState.class) {
            final int oldRoomState = roomState;
            // Mirror of onSessionLogined: 1 becomes 2 and 3 becomes 4, so either order of the two
            // logins ends at 4.
            if (roomState == 1) {
                roomState = 2;
            } else if (roomState == 3) {
                roomState = 4;
            }

            MediaTopics.JOIN_MEDIA.log(TAG, "onMediaLogined,"
                    + "room state:" + oldRoomState + " -> " + roomState
                    + ", from = "
                    + from);
            // Recorded once; later media logins, for example after a reconnect, do not move it.
            if (loginStat.mediaLoginTime == 0) {
                loginStat.mediaLoginTime = SystemClock.uptimeMillis();
            }
            if (roomState == 4) {
                SessionEndInfo endInfo = RoomHelper.getSessionEnd();
                if (endInfo != null) {
                    long time = System.currentTimeMillis();
                    if (0 == endInfo.startUtcTime) {
                        endInfo.startUtcTime = time;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return StringUtil.appendBoolean(new StringBuilder("SessionState(owner=")
                .append(ownerUid())
                .append(" roomId=")
                .append(roomId.get())
                .append(" myUid=").append(selfUid)
                .append(" isBroadcasterAbsent="), isLiveBroadcasterAbsent, ")");
    }

    /**
     * @return roomId
     */
    @Override
    public long roomId() {
        return roomId.get();
    }

    @Override
    public int sid() {
        // Narrowing keeps the low 32 bits, for example 4294967297 becomes 1, and values above
        // Integer.MAX_VALUE can turn negative.
        return (int) roomId();
    }

    public SessionState() {
    }

    public SessionState(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int ownerUid() {
        return ownerUid;
    }

    @Override
    public LiveUserInfo liveBroadcasterUserInfo() {
        return null;
    }

    @Override
    public StartupTimings getLoginStat() {
        return loginStat;
    }

    public void markMediaSvrRedirectorTime(boolean isMS, int time) {
        if (isMS) {
            loginStat.msRedirectorCount = time;
        } else {
            loginStat.vsRedirectorCount = time;
        }
    }

    public void markMediaSvrInfoCached(boolean cached) {
        loginStat.isCached = cached;
    }

    public void markMediaSvrInfoCacheType(String msCacheType, String vsCacheType) {
        // Null or empty leaves the previous type in place, so either side can be updated without
        // the other.
        if (!TextUtils.isEmpty(msCacheType)) {
            loginStat.msCacheType = msCacheType;
        }
        if (!TextUtils.isEmpty(vsCacheType)) {
            loginStat.vsCacheType = vsCacheType;
        }
    }

    @Override
    public boolean isVoiceRoom() {
        // During preparing this only logs a warning and a stack trace; the current flag is still
        // returned.
        if (isPreparing()) {
            LogFacade.warn(TAG, "isVoiceRoom() called, but live is preparing");
            LogFacade.debug(TAG, RoomUtilKt.currentStackTrace());
        }
        return isVoiceRoom;
    }

    @Override
    public void setVoiceRoom(boolean isVoiceRoom) {
        BoolLogger.log("setVoiceRoom isVoiceRoom:", isVoiceRoom, TAG);
        this.isVoiceRoom = isVoiceRoom;
    }

    @Override
    public void setRoomMode(int roomMode) {
        LogHelper3.log("setRoomMode roomMode:", roomMode, TAG);
        this.roomMode = roomMode;
    }

    /** Whether the room has a multi-seat layout type (any MULTI_ROOM_TYPE_* but NONE). */
    public boolean getMultiRoomFlag() {
        // Compares against the inherited MULTI_ROOM_TYPE_NONE constant.
        return multiRoomType != MULTI_ROOM_TYPE_NONE;
    }

    public void setMultiRoomType(int multiRoomType) {
        LogHelper3.log("setMultiRoomType:", multiRoomType, TAG);
        this.multiRoomType = multiRoomType;
    }

    @Override
    public int getMultiRoomType() {
        return multiRoomType;
    }

    @Override
    public boolean isPhoneGameLive() {
        return roomMode == 2;
    }

    public boolean isPCGameLive() {
        return roomMode == 1;
    }

    public boolean isPCLive() {
        return roomMode == 4;
    }

    public boolean isGameLive() {
        // Covers room modes 2, 1 and 4; modes 0 and 3 are not game lives.
        return isPhoneGameLive() || isPCGameLive() || isPCLive();
    }

    @Override
    public int getRoomMode() {
        return roomMode;
    }

    @Override
    public boolean isVideoMuted() {
        return true;
    }

    @Override
    public boolean isNormalLive() {
        if (isPreparing()) {
            LogFacade.warn(TAG, "isNormalLive() called, but live is preparing");
            LogFacade.debug(TAG, RoomUtilKt.currentStackTrace());
        }
        return roomMode == 0;
    }

    @Override
    public boolean isMultiLive() {
        if (isPreparing()) {
            LogFacade.warn(TAG, "isMultiLive() called, but live is preparing");
            LogFacade.debug(TAG, RoomUtilKt.currentStackTrace());
        }
        return roomMode == 3;
    }

    public int instanceId() {
        return instanceId;
    }

    @Override
    public int getRoomProperty() {
        // Goes through isVoiceRoom(), so it also logs the preparing warning when state is 5.
        int roomProperty = RoomHelper.toFlag(isVoiceRoom());
        LogHelper3.log("getRoomProperty roomProperty:", roomProperty, TAG);
        return roomProperty;
    }

    @Override
    public byte getSSrcId() {
        return sSrcId;
    }

    @Override
    public void setSSrcId(byte sSrcId) {
        this.sSrcId = sSrcId;
    }

    public int mediaState() {
        return mediaState;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(instanceId);
        parcel.writeInt(roomState);
        parcel.writeInt(mediaState);
        parcel.writeLong(roomId.get());
        parcel.writeInt(ownerUid);
        parcel.writeInt(liveBroadcasterUid);
        parcel.writeInt(selfUid);
        parcel.writeByte((byte) (isLiveBroadcasterAbsent ? 1 : 0));
        parcel.writeByte((byte) (isTextForbid ? 1 : 0));
        parcel.writeByte((byte) (isForeground ? 1 : 0));
        parcel.writeInt(roomMode);
        parcel.writeString(minClientVersion);
        parcel.writeByte((byte) (isManager ? 1 : 0));
        parcel.writeList(managerList);
        parcel.writeInt(multiRoomType);
        parcel.writeString(roomSessionId);
        parcel.writeString(persistSessionId);
        parcel.writeLong(liveStartTime);
        parcel.writeLong(watchStartTime);
        parcel.writeByte((byte) (pendingSkipLeaveRoom ? 1 : 0));

        // The map is flattened to a count followed by key/value string pairs; a null map is
        // written as count 0.
        int size = 0;
        String[] keys = null;
        String[] values = null;
        if (broadcastExtraInfo != null) {
            size = broadcastExtraInfo.size();
            keys = new String[size];
            values = new String[size];
            int index = 0;
            for (Map.Entry<String, String> entry : broadcastExtraInfo.entrySet()) {
                keys[index] = entry.getKey();
                values[index] = entry.getValue();
                index++;
            }
        }
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            parcel.writeString(keys[i2]);
            parcel.writeString(values[i2]);
        }
        parcel.writeByte((byte) (isHost ? 1 : 0));
        parcel.writeByte((byte) (isServerThemeRoom ? 1 : 0));
        parcel.writeString(serverGroup);
        parcel.writeInt(serverOwnerUid);
        parcel.writeByte((byte) (isOwnerPageLoaded ? 1 : 0));
    }

    public void readFromParcel(Parcel parcel) {
        instanceId = parcel.readInt();
        // Reads must match writeToParcel's order exactly; any field added there has to be read
        // here at the same position.
        roomState = parcel.readInt();
        mediaState = parcel.readInt();
        roomId.set(parcel.readLong());
        ownerUid = parcel.readInt();
        liveBroadcasterUid = parcel.readInt();
        selfUid = parcel.readInt();
        isLiveBroadcasterAbsent = parcel.readByte() != 0;
        isTextForbid = parcel.readByte() != 0;
        isForeground = parcel.readByte() != 0;
        roomMode = parcel.readInt();
        minClientVersion = parcel.readString();
        isManager = parcel.readByte() != 0;
        // readList appends into the current list; on a fresh instance that is the initializer's
        // empty list, but reuse on a filled instance would add to existing entries.
        parcel.readList(managerList, Integer.class.getClassLoader());
        multiRoomType = parcel.readInt();
        roomSessionId = parcel.readString();
        persistSessionId = parcel.readString();
        liveStartTime = parcel.readLong();
        watchStartTime = parcel.readLong();
        pendingSkipLeaveRoom = (parcel.readByte() != 0);
        // The count and pairs are read into arrays first and then copied into a new map, which
        // exists even when the count is 0.
        final int size = parcel.readInt();
        String[] keys = new String[size];
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            keys[i] = parcel.readString();
            values[i] = parcel.readString();
        }

        broadcastExtraInfo = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            broadcastExtraInfo.put(keys[i], values[i]);
        }
        isHost = parcel.readByte() != 0;
        isServerThemeRoom = parcel.readByte() != 0;
        serverGroup = parcel.readString();
        serverOwnerUid = parcel.readInt();
        isOwnerPageLoaded = parcel.readByte() != 0;
    }

    /**
     * Parcelable requires this factory; it delegates to the Parcel constructor, which calls
     * readFromParcel.
     */
    public static final Creator<SessionState> CREATOR = new Creator<SessionState>() {
        @Override
        public SessionState createFromParcel(Parcel parcel) {
            return new SessionState(parcel);
        }

        @Override
        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };

    @Override
    public Map<String /* key */, String /* value */> getBroadcastExtraInfo() {
        return broadcastExtraInfo;
    }

    @Override
    public ArrayList<Integer> getManagerList() {
        // Returns the stored list itself, so changes by the caller alter this state directly.
        return managerList;
    }

    @Override
    public void setManagerList(ArrayList<Integer> managerList) {
        this.managerList = managerList;
    }

    @Override
    public boolean isEnterSelf() {
        return isEnterSelf;
    }

    public void setEnterSelf(boolean isEnterSelf) {
        this.isEnterSelf = isEnterSelf;
    }

    @Override
    public boolean isServerThemeRoom() {
        return isServerThemeRoom;
    }

    public void setServerThemeRoom(boolean serverThemeRoom) {
        isServerThemeRoom = serverThemeRoom;
    }

    public String getServerGroup() {
        return serverGroup;
    }

    public void setServerGroup(String serverGroup) {
        this.serverGroup = serverGroup;
    }

    public int getServerOwnerUid() {
        return serverOwnerUid;
    }

    public void setServerOwnerUid(int serverOwnerUid) {
        this.serverOwnerUid = serverOwnerUid;
    }

    @Override
    public void setOwnerPageLoaded() {
        LogFacade.info(TAG, "setOwnerPageLoaded");
        // Only ever set to true here; only reset clears it, so it survives init into the next
        // room.
        isOwnerPageLoaded = true;
    }

}
