/*
 * Holds the user id and room id of the room a jump starts from. Both fields are final and set once
 * by the constructor, and the class implements Serializable.
 */
package sg.dalvadex.live.room;

import java.io.Serializable;

/**
 *  跳转源房间相关参数
 */
public class RoomJumpInfo$From implements Serializable {
    public final int uid;
    public final long roomId;

    public RoomJumpInfo$From(int uid, long roomId) {
        this.uid = uid;
        this.roomId = roomId;
    }

    @Override
    public String toString() {
        return "From{" +
                "uid=" + uid +
                ", roomId=" + roomId +
                '}';
    }
}
