/*
 * Mutable record of a room session's end data, with toString for logging and reset to clear it for
 * reuse.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomJumpInfo$From;

public final class SessionEndInfo {
    public long startUtcTime;

    public int totalViewers;

    public int endCode;

    public RoomJumpInfo$From roomJumpInfo;

    public boolean isPwdRoom;

    public int ownerUid;

    public long roomId;

    /**
     * Starts and resets to an empty string rather than null, so toString never prints null for
     * this field.
     */
    public String roomSessionId = "";

    @Override
    public String toString() {
        long startUtc = this.startUtcTime;
        RoomJumpInfo$From roomJumpInfo = this.roomJumpInfo;
        int totalViewers = this.totalViewers;
        int endCode = this.endCode;
        boolean isPwdRoom = this.isPwdRoom;
        int ownerUid = this.ownerUid;
        long roomId = this.roomId;
        String roomSessionId = this.roomSessionId;

        StringBuilder sb = new StringBuilder();

        // Prints the start time under two labels and fixed zeros for totalHearts and
        // fetchedTicketNum, which have no fields here; a null roomJumpInfo prints as null.
        sb.append("SessionEndInfo(mStartUTCTime=");
        sb.append(startUtc);

        sb.append(", startUTCTime=");
        sb.append(startUtc);

        sb.append(", roomJumpInfo=");
        sb.append(roomJumpInfo);

        sb.append(", totalViewers=");
        sb.append(totalViewers);

        sb.append(", totalHearts=0");

        sb.append(", endCode=");
        sb.append(endCode);

        sb.append(", isPwdRoom=");
        sb.append(isPwdRoom);

        sb.append(", ownerUid=");
        sb.append(ownerUid);

        sb.append(", roomId=");
        sb.append(roomId);

        sb.append(", roomSessionID=");
        sb.append(roomSessionId);

        sb.append(", fetchedTicketNum=0)");

        return sb.toString();
    }

    /**
     * Logs the call and returns every field to its declared default, so a reset instance prints
     * like a new one.
     */
    public final void reset() {
        YYLog.info("SessionEndInfo", "reset() called");

        this.startUtcTime = 0L;
        this.totalViewers = 0;
        this.endCode = 0;
        this.roomJumpInfo = null;
        this.isPwdRoom = false;
        this.ownerUid = 0;
        this.roomId = 0L;
        this.roomSessionId = "";
    }
}
