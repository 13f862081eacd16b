/*
 * Describes the room a jump goes to: user id, room id, and a delayMin to delayMax range, all
 * final. The constructor stores the values as given, without checking that delayMin is at most
 * delayMax.
 */
package sg.dalvadex.live.room;

import java.io.Serializable;

public class RoomJumpInfo$To implements Serializable {
    public final int uid;
    public final long roomId;
    public final int delayMin;
    public final int delayMax;

    public RoomJumpInfo$To(int uid, long roomId, int delayMin, int delayMax) {
        this.uid = uid;
        this.roomId = roomId;
        this.delayMin = delayMin;
        this.delayMax = delayMax;
    }

    @Override
    public String toString() {
        return "To{" +
                "uid=" + uid +
                ", roomId=" + roomId +
                ", delayMin=" + delayMin +
                ", delayMax=" + delayMax +
                '}';
    }
}
