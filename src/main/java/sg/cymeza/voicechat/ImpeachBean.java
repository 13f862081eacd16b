/*
 * Carries data about a user and a room along with a reason code. updateRemark derives remark from
 * call and mic seat state and, for some reasons, also records the multi-room session id and mic
 * seats.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.Map;

import sg.dalvadex.live.call.session.CallSessionManager;
import sg.dalvadex.live.room.RoomHelper;

public final class ImpeachBean {
    public String chatMsg;
    public String eyeMatchSid;
    public int reason;
    public Map<String, String> reserve;
    public String roomNotice;
    public String roomTitle;
    public String signatureJsonStr;
    public String snapshotImageUrl;
    public String voiceIntroJsonStr;
    public long roomId;
    public boolean isRoomOwner;
    public int uid;
    public String nickname;
    public String remark;
    public String multiSid;
    public String multiMicUids;
    public int type;
    public String profilePhotoJsonStr;

    public final void updateRemark() {
        ArrayList collectMicSeats = ImpeachUtil.collectMicSeats();
        int reason = this.reason;
        // Only reason codes 0, 1, 2 and 512 record the session id and the mic seat JSON; other
        // reasons leave both fields as they were.
        if (reason == 0 || reason == 1 || reason == 2 || reason == 512) {
            // Masking with 4294967295L keeps the low 32 bits as an unsigned value, so a sid of -1
            // becomes 4294967295.
            this.multiSid = String.valueOf(RoomHelper.getSessionState().sid() & 4294967295L);
            this.multiMicUids = ImpeachUtil.micSeatsJson();
        }
        // remark is 0 while a call is active. Otherwise an owner gets 0 with no mic seats and 1
        // with any, and a non-owner gets 2 unless their uid is among the seats, which gives 3.
        this.remark = CallSessionManager.stateMachine.isActive() ? "0" : this.isRoomOwner ? FirebaseReporter.isEmptyCollection(collectMicSeats) ? "0" : "1" : FirebaseReporter.isEmptyCollection(collectMicSeats) ? "2" : collectMicSeats.contains(Integer.valueOf(this.uid)) ? "3" : "2";
    }

    @Override
    public final String toString() {
        return "ImpeachBean{uid=" + this.uid + ", roomId=" + this.roomId + ", isRoomOwner=" + this.isRoomOwner + ", reason=" + this.reason + ", snapshotImageUrl='" + this.snapshotImageUrl + "', chatMsg='" + this.chatMsg + "', nickname='" + this.nickname + "', remark='" + this.remark + "', multiSid='" + this.multiSid + "', multiMicUids='" + this.multiMicUids + "', micUids='null', pkRoomSid='null', type=" + this.type + ", profilePhotoJsonStr='" + this.profilePhotoJsonStr + "', realMatchPhotoJsonStr='null', roomTitle='" + this.roomTitle + "', roomNotice='" + this.roomNotice + "', eyeMatchSid='" + this.eyeMatchSid + "', voiceIntroJsonStr='" + this.voiceIntroJsonStr + "', signatureJsonStr='" + this.signatureJsonStr + "', reserve=" + this.reserve + '}';
    }
}
