package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

/** The own mic link in the room: its shown seat number, mic on/off and hanging it up. */
public final class SelfMicSession {
    public final MicController link;

    public SelfMicSession(MicController link) {
        this.link = link;
    }

    public void setMicIndex(int index) {
        link.updateShowMicNum((short) index);
    }

    public void setMicEnabled(boolean enabled) {
        link.updateMyMicState(!enabled);
    }

    public void stop() {
        link.performHangup(0, "SelfMicSession.stop");
    }
}
