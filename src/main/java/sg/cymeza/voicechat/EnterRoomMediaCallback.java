/*
 * Forwards two media SDK callbacks to EnterRoomProcess.handleMediaEvent, reordering their
 * arguments.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.room.media.MediaSdkCallbackAdapter;
import sg.dalvadex.live.room.utils.EnterRoomProcess;

public final class EnterRoomMediaCallback extends MediaSdkCallbackAdapter {
    public final EnterRoomProcess process;

    public EnterRoomMediaCallback(EnterRoomProcess process) {
        super();
        this.process = process;
    }

    @Override
    public void onVideoSizeChanged(int enable, int addr, int port) {
        // The last argument is passed first, then the other two in their order.
        EnterRoomProcess.handleMediaEvent(process, port, enable, addr);
    }

    @Override
    public void onNetworkQualityChanged(int quality, int sent_mediancy) {
        // -1 fills the third slot, which this event does not supply.
        EnterRoomProcess.handleMediaEvent(process, sent_mediancy, quality, -1);
    }

}
