package sg.cymeza.voicechat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData;
import sg.dalvadex.live.component.roompanel.component.LiveNotifyPanelController;
import sg.dalvadex.live.protocol.panel.PSC_SendNewBannerNotify;
import sg.dalvadex.live.room.RoomHelper;

/** Decodes one new-banner push frame and hands the banner to the notify panel for the current room. */
public final class NotifyPanelFrameTask implements Runnable {
    public final LiveNotifyPanelController controller;
    public final ByteBuffer buffer;
    public final long timestamp;

    public NotifyPanelFrameTask(LiveNotifyPanelController controller, ByteBuffer buffer, long timestamp) {
        this.controller = controller;
        this.buffer = buffer;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        PSC_SendNewBannerNotify notify = new PSC_SendNewBannerNotify();
        try {
            notify.unmarshall(buffer);
        } catch (InvalidProtocolData e) {
            LogFacade.error("LiveNotifyPanelController", "new banner frame at " + timestamp + " is malformed: " + e.getMessage());
            return;
        }
        controller.dealWithNewBanner2(RoomHelper.getSessionState().roomId(), notify);
    }
}
