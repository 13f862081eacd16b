/*
 * Holds the user id, room id and cover of a room to return to, all final and set by the
 * constructor. toString() labels its output From and prints only uid and roomId.
 */
package sg.dalvadex.live.room;

import java.io.Serializable;

/**
 *  跳转源房间相关参数
 */
public class RoomJumpInfo$ReturnFromInfo implements Serializable {
    public final int uid;
    public final long roomId;
    public final String cover;

    public RoomJumpInfo$ReturnFromInfo(int uid, long roomId, String cover) {
        this.uid = uid;
        this.roomId = roomId;
        this.cover = cover;
    }

    @Override
    public String toString() {
        return "From{" +
                "uid=" + uid +
                ", roomId=" + roomId +
                '}';
    }
}
