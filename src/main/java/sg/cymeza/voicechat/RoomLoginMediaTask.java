/*
 * Deferred handling of a room media login error. If the session is still in the same room, it
 * tells the room listener that the seat is not updated, along with the current stat id. It then
 * passes the error code to the media room's session error handler.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.IRoomListener;
import sg.dalvadex.live.room.SessionState;

public final class RoomLoginMediaTask implements Runnable {
    public final SessionState sessionState;
    public final long roomId;
    public final RoomMediaLoginHandler roomHolder;
    public final int mediaType;
    public final int errorCode;

    public RoomLoginMediaTask(SessionState sessionState, long roomId, RoomMediaLoginHandler roomHolder, int mediaType, int errorCode) {
        this.sessionState = sessionState;
        this.roomId = roomId;
        this.roomHolder = roomHolder;
        this.mediaType = mediaType;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        LiveRoomState state = sessionState;
        // A task whose room id no longer matches the session does nothing, so runs that arrive
        // after a room switch are dropped.
        if (state.roomId() == roomId) {
            // The stat id comes from the owner tracker in one's own room and from the audience
            // tracker otherwise.
            long statId = state.isMyRoom() ? sg.dalvadex.live.room.stat.OwnerStatTracker.getInstance().getStatId() : sg.dalvadex.live.room.stat.AudienceLiveStatBase.getInstance().getStatId();
            RoomMediaLoginHandler handler = roomHolder;
            IRoomListener listener = handler.getRoomListener();
            if (listener != null) {
                listener.onSeatUpdated(mediaType, false, statId);
            }
            RoomComponents mediaSdk = handler.getMediaSdk();
            if (mediaSdk != null) {
                mediaSdk.getRoom().onSessionError(errorCode, "doHandleLoginRoomMedia");
            }
        }
    }
}
