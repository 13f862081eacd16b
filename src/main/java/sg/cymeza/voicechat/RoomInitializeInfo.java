/*
 * Mutable holder for the parameters of one room session, filled field by field. toString prints
 * most fields for logs, and setRoomId logs a stack trace for non-positive ids but still stores
 * them.
 */
package sg.cymeza.voicechat;

import java.util.Map;

import sg.dalvadex.live.room.RoomConfig;

/**
 * 房间相关参数
 */
public final class RoomInitializeInfo {

    // 房间id
    public long roomId;
    // 房主uid
    public int ownerUid;
    // 自己uid
    public int selfUid;
    // 主播uid
    public int liveBroadcasterUid;
    // 当前是否是在主播位
    public boolean isHost;
    // 当前是否开启多人视频
    public boolean isMultiVideo;
    // 当前UI是否在前台
    public boolean isUIForeground;
    // 当前是否是语音直播
    public boolean isVoiceLive;
    // 来源
    public byte sSrcId;
    public int pageType;
    public int multiRoomType;
    public Map<String, String> broadcastExtraInfo;
    public int sourceFlag;
    public String sourceName;

    @Override
    public String toString() {
        // Leaves out pageType, sourceFlag and sourceName, and always prints allowEnterSelf=false
        // as fixed text.
        return "RoomInitializeInfo{roomId=" + this.roomId + ", ownerUid=" + this.ownerUid + ", selfUid=" + this.selfUid + ", liveBroadcasterUid=" + this.liveBroadcasterUid + ", isHost=" + this.isHost + ", isMultiVideo=" + this.isMultiVideo + ", isUIForeground=" + this.isUIForeground + ", isVoiceLive=" + this.isVoiceLive + ", sSrcId=" + this.sSrcId + ", multiRoomType=" + this.multiRoomType + ", allowEnterSelf=false, broadcastExtraInfo=" + this.broadcastExtraInfo + '}';
    }

    public void setRoomId(long roomId) {
        // Zero or negative ids are stored anyway; the log only records the current stack under the
        // room tag.
        if (roomId <= 0L) {
            String tag = RoomConfig.TAG_ROOM;
            LogHelper2.logWithPrefix("setRoomId = 0, stack= ", RoomUtilKt.currentStackTrace(), tag);
        }

        this.roomId = roomId;
    }
}
