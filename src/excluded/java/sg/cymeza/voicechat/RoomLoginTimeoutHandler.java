/*
 * Handles a join-group-call timeout for one room login. It logs the room id and the sequence
 * number. If the login still targets that room, it reports result code 13 through the login
 * callback. If that callback throws, it logs the exception and finishes the login with false.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomLogin;
import sg.dalvadex.live.room.data.RoomDetail;
import sg.dalvadex.live.room.ipc.RoomLoginInfo;

public final class RoomLoginTimeoutHandler implements RoomLogin.SeqCallback {
    public final RoomLogin roomLogin;
    public final RoomLoginInfo roomLoginInfo;

    public RoomLoginTimeoutHandler(RoomLogin roomLogin, RoomLoginInfo roomLoginInfo) {
        this.roomLogin = roomLogin;
        this.roomLoginInfo = roomLoginInfo;
    }

    @Override
    public final void onResult(int seq) {
        long roomId = this.roomLoginInfo.getRoomId();
        RoomLogin roomLogin = this.roomLogin;
        RoomLogger logger = LogManager.logger;
        // seq is widened as unsigned, so -1 is logged as 4294967295.
        String message = StringHelper.build("join group call timeout, roomId:", roomId, ",seq:").append(seq & 0xffffffffL).toString();
        logger.error(RoomLogin.TAG, message, null);
        // only report the timeout if the login still targets the same room
        if (roomId == roomLogin.roomState.roomId) {
            try {
                String key = RoomKeys.defaultKey;
                // The room id is passed truncated to its low 32 bits; for example, roomId
                // 0x100000005 gives 5. finishLogin runs only when this call throws.
                roomLogin.loginCallback.onLoginResult(13, roomId, (int) (roomId & 0xffffffffL), 0, 0, new RoomDetail(roomId), null, null, false);
                return;
            } catch (Exception e) {
                LogManager.logger.error(RoomLogin.TAG, "join group call timeout Exception", e);
                roomLogin.finishLogin(roomId, false, 0L);
            }
        }
    }
}
