/*
 * Event reporter whose static helpers give the current room type as a code string. A voice room
 * gives "2" when its multi-room type is 3 and "1" otherwise; any other room gives "-1".
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomHelper;

public final class RoomTypeInfo extends EventReporter {
    public static int sRoomFlag;

    public static String getRoomTypeCode() {
        return RoomHelper.getSessionState().isVoiceRoom() ? RoomHelper.getSessionState().getMultiRoomType() == 3 ? "2" : "1" : "-1";
    }

    /** The room type code reported as live_type. */
    public static String getLiveType() {
        return getRoomTypeCode();
    }

    /**
     * Returns the same code as getLiveType.
     */
    public static String getLiveScenceInfo() {
        return getRoomTypeCode();
    }

    public RoomTypeInfo(int i) {
        super(i);
    }
}
