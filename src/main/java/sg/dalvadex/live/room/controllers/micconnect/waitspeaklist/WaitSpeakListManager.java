package sg.dalvadex.live.room.controllers.micconnect.waitspeaklist;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.SessionState;
import sg.dalvadex.live.room.controllers.BaseLiveController;

/** Keeps the wait-speak (mic queue) list of the room it was started for. */
public class WaitSpeakListManager extends BaseLiveController {
    public static final String TAG = LiveTag.buildKeyedPath("wait_speak_list", LiveTag.Category.MODULE, "mic");

    private final ControllerDeps deps;

    public WaitSpeakListManager(ControllerDeps deps) {
        super(deps);
        this.deps = deps;
    }

    public SessionState getRoomSession() {
        return deps.getSessionState();
    }

    /** True when a reply for roomId belongs to the room this list tracks. */
    public boolean isCurrentRoom(long roomId) {
        return deps.getSessionState().roomId() == roomId;
    }
}
