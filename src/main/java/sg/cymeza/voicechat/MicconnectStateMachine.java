/*
 * Abstract base for one mic connection, holding the room state, connection info, role and an
 * atomic state that starts at 0, is set to 3 by markConnected and returns to 0 through resetState.
 * Subclasses supply failure and mute handling, while resumeMedia decides from the role, the mute
 * flags and the live type whether to release the session object.
 */
package sg.cymeza.voicechat;

import java.util.concurrent.atomic.AtomicInteger;

import sg.dalvadex.live.room.LiveTag;
import sg.dalvadex.live.room.RoomHelper;
import sg.dalvadex.live.room.controllers.micconnect.MicconnectInfo;
import sg.dalvadex.live.room.controllers.muteSelf.AbstractLiveMuteSelfAudioController;

public abstract class MicconnectStateMachine {
    public static final String TAG = LiveTag.buildKeyedPath("micconn", LiveTag.Category.MODULE, "mic");
    public final LiveRoomState controller;
    public final MicconnectInfo info;
    public final int role;

    /** The latest state. */
    public final AtomicInteger state = new AtomicInteger();

    public MicconnectStateMachine(int micUid, LiveRoomState controller, MicconnectInfo info, int role) {
        this.controller = controller;
        this.info = info;
        this.role = role;
        state.set(0);
    }

    public void onConnected(){}

    public abstract void onStateFailed(int code, String message);

    public final void markConnected() {
        LogFacade.info(TAG, "setMicconnectState() called with: state = [3], mInfo.uid = " + this.info.micUid);
        this.state.set(3);
    }

    public void resumeMedia(boolean muteByOther, boolean skipOnPCGameLive) {
        // For role 2, a mute by another party or a self-mute only logs and skips the release.
        if (this.role == 2 && (muteByOther || RoomHelper.getController(AbstractLiveMuteSelfAudioController.class).isSelfMuted())) {
            LiveLog.info(TAG, BoolFormat.format("resumeMyMedia cancel unmuteAudio, isMuteByOther:", muteByOther));
        } else {
            ForegroundNotification session = RoomHelper.getSessionInfo();
            // The release runs unless the session is null or the live is a PC game live with
            // skipOnPCGameLive set; for a PC game live with the flag false it still runs.
            if (session != null && (!RoomHelper.getLiveInfo().isPCGameLive() || !skipOnPCGameLive)) {
                session.release();
            }
        }

    }

    public abstract void applyMuteState(boolean enabled, int code, short type);

    public void resetState(){
        state.set(0);
    }
}
