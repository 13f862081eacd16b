/*
 * Marks the live type for the login-room session on the logger, then posts onReady through
 * ThreadUtils2, wrapped in a DispatchRunnable23 with code 3. Posting happens each time invoke
 * runs, after the marking.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function0;

import sg.dalvadex.live.room.SessionState;

public final class LoginSessionTask implements MediaTask {
    public final RoomMediaLoginHandler logger;
    public final SessionState sessionState;
    public final Function0 onReady;

    public LoginSessionTask(RoomMediaLoginHandler logger,
                            int slice, int roomIndex, SessionState sessionState, RoomLoginHandler onReady) {
        this.logger = logger;
        this.sessionState = sessionState;
        this.onReady = onReady;
    }

    @Override
    public final void invoke() {
        this.sessionState.getMultiRoomType();
        this.logger.markLiveType("handleLoginRoomSession");
        ThreadUtils2.post(new DispatchRunnable23(this.onReady, 3));
    }
}
