package sg.cymeza.voicechat;

import android.text.TextUtils;

import sg.dalvadex.live.room.RoomHelper;

/**
 * What the live screens know about the room being shown: ids, owner, titles, covers and how the
 * user got there. The live screens fill it as the room loads; the room's type is read from the
 * current session state.
 */
public final class RoomDataManager {

    private static final RoomDataManager INSTANCE = new RoomDataManager();

    public volatile long roomId;
    public volatile int ownerUid;
    public volatile int listType;
    public volatile String tabId = "";
    public volatile int entryType;
    public volatile int locSwitch = -1;
    public volatile String roomSource;
    public volatile String roomKey;
    public volatile String roomLanguage;
    public volatile String roomTopic;
    public volatile String roomTitle;
    public volatile String notice;
    public volatile String dispatchId;
    public volatile String coverUrl;
    public volatile String smallCoverUrl;
    public volatile String ownerName;
    public volatile String ownerBigAvatar;
    public volatile String nickName;
    public volatile String countryCode;
    public volatile String reportContent;
    public volatile String chatGroupTitle;
    public volatile String roomBgUrl;
    public volatile String sourceOwnerUid;
    public volatile int followJoinUid;
    public volatile boolean isFollowFlag;
    public volatile boolean isFromPopular;
    public volatile long ownerPageCreateTime;
    public volatile int themeId;
    public volatile int uid;

    private RoomDataManager() {
    }

    public static RoomDataManager getInstance() {
        return INSTANCE;
    }

    public static RoomDataManager instance() {
        return INSTANCE;
    }

    public static RoomDataManager getCurrent() {
        return INSTANCE;
    }

    public static RoomDataManager currentRoom() {
        return INSTANCE;
    }

    public static RoomDataManager getRoomInfo() {
        return INSTANCE;
    }

    public static RoomDataManager getConfig() {
        return INSTANCE;
    }

    /** Replaces the owner's big avatar when the new URL is set and differs from the current one. */
    public static void setBigAvatar(String current, String newUrl) {
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(current, newUrl)) {
            INSTANCE.ownerBigAvatar = newUrl;
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public long getCurrentRoomId() {
        return roomId;
    }

    public long getLiveId() {
        return roomId;
    }

    public String getDisplayId() {
        return roomId == 0L ? "" : String.valueOf(roomId);
    }

    public int getCurrentOwnerUid() {
        return ownerUid;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerNickname() {
        return ownerName;
    }

    public String getOwnerAvatarUrl() {
        return ownerBigAvatar;
    }

    public String getHeadUrl() {
        return ownerBigAvatar;
    }

    public String getNickname() {
        return nickName;
    }

    public void setMyNickname(String name) {
        nickName = name;
        SeatConfig.getInstance().updateToken(name);
    }

    public void setRoomName(String name) {
        roomTitle = name;
    }

    public void setCoverUrl(String url) {
        coverUrl = url;
    }

    public void setSmallCoverUrl(String url) {
        smallCoverUrl = url;
    }

    public void setSourceOwnerUid(String uid, String from) {
        sourceOwnerUid = uid;
        AppLog.info("RoomDataManager", "setSourceOwnerUid " + uid + " from " + from);
    }

    public void setCountryCode(String code, String from) {
        countryCode = code;
        AppLog.info("RoomDataManager", "setCountryCode " + code + " from " + from);
    }

    public int getRoomType() {
        return RoomHelper.getSessionState().getMultiRoomType();
    }

    public int getType() {
        return getRoomType();
    }

    public int getMode() {
        return getRoomType();
    }

    public int getRoomMode() {
        return getRoomType();
    }

    public int getRoomState() {
        return getRoomType();
    }

    public int getLayoutType() {
        return getRoomType();
    }

    public int getSeatCount() {
        return getRoomType();
    }

    public int getSeatMode() {
        return getRoomType();
    }
}
