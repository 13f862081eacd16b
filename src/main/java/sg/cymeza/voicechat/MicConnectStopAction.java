package sg.cymeza.voicechat;

import sg.dalvadex.live.room.controllers.micconnect.MicConnectController;

/**
 * The kick-from-wait-list dialog's button: ends whatever is left of the user's mic connect here
 * (a link still held is hung up) and re-reads the wait list, so the mic entry shows the user off
 * the list.
 */
public final class MicConnectStopAction implements Action3 {
    @Override
    public void execute() {
        MicConnectController controller = RoomAccessor.getMicConnectController();
        controller.hangupSelfMic();
        controller.refreshState("waitListKicked");
    }
}
