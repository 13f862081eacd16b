/*
 * Reads values about the current room from RoomHelper, with separate handling while the room is
 * preparing.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;

public final class RoomTypeUtils {
    public static final int getRoomMultiType() {
        SessionState2.SessionStateHolder sessionStateHolder = null;
        if (RoomHelper.getCurrentRoom().isPreparing()) {
            return sessionStateHolder.instance.lastIndex;
        }
        return RoomHelper.getCurrentRoom().getMultiRoomType();
    }

    public static final int getVoiceRoomFlag() {
        SessionState2.SessionStateHolder sessionStateHolder = null;
        if (RoomHelper.getCurrentRoom().isPreparing()) {
            sessionStateHolder.instance.getClass();
        } else if (!RoomHelper.getCurrentRoom().isVoiceRoom()) {
            return 0;
        }
        return 1;
    }

    /**
     * While preparing, it returns the UserInfoHelper uid value; otherwise it returns the room
     * owner's uid.
     */
    public static final int getRoomType() {
        if (RoomHelper.getCurrentRoom().isPreparing()) {
            return UserInfoHelper.INSTANCE.getUidOrZero();
        }
        return RoomUtilKt.getOwnerUid();
    }
}
