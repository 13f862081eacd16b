package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicController;

/** Hangs up a mic link whose user is the given uid, with the given reason and caller name; returns whether it did. */
public final class MicUidMatchHandler implements ValueMapper<MicController, Boolean> {
    public final int uid;
    public final String caller;
    public final int reason;

    public MicUidMatchHandler(int uid, String caller, int reason) {
        this.uid = uid;
        this.caller = caller;
        this.reason = reason;
    }

    @Override
    public Boolean apply(MicController controller) {
        if (controller.getUidOnMic() != uid) {
            return false;
        }
        controller.performHangup(reason, caller);
        return true;
    }
}
