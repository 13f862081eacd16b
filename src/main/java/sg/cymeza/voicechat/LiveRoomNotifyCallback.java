package sg.cymeza.voicechat;

/** End of the common notify panel's content scroll: the panel hides a moment later unless it is idle. */
public final class LiveRoomNotifyCallback extends PanelMediaCallback {
    public LiveRoomNotifyCallback(CommonNotifyPanel panel) {
        super(panel);
    }
}
