package sg.cymeza.voicechat;

import sg.dalvadex.live.room.RoomSession;
import sg.dalvadex.live.room.SessionState;

/**
 * Ends the room for a user who was kicked off or logged out here: {@link KickLogoutTask} (any mode
 * but 0) stops both stat trackers, resets the room state and leaves the room through these deps.
 */
public final class KickAndLogoutObserver {
    public final Deps deps;

    public KickAndLogoutObserver(Deps deps) {
        this.deps = deps;
    }

    /** The room session, its state and its media side. */
    public interface Deps {
        SessionState getSessionState();

        RoomContextMediator getRoomContext();

        /** The state whose room state is set back to 0 (not started). */
        SessionState getRoomSession();

        RoomSession getRoomInfo();
    }
}
