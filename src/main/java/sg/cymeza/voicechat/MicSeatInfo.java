/*
 * Mic seat state for one user id, with a readable status name in toString.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.proto.micconnect.MicUserStatus;

public final class MicSeatInfo {
    public byte status = 0;
    public int uid = 0;

    @Override
    public final String toString() {
        return "MicSeatInfo{uid=" + this.uid + ", status=" + MicUserStatus.getStateName(this.status) + "}";
    }

    public final byte normalizedStatus() {
        int i = this.status;
        // Keeps statuses 1, 2, 3, 4 and 6 and maps every other value, such as 0 or 5, to 4.
        return (i == 1 || i == 2 || i == 3 || i == 4 || i == 6) ? this.status : (byte) 4;
    }
}
