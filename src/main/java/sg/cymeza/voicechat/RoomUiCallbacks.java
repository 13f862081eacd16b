package sg.cymeza.voicechat;

/**
 * For a CommonNotifyPanel owner: the end of a content scroll (see PanelMediaCallback).
 */
public final class RoomUiCallbacks extends PanelMediaCallback {
    public RoomUiCallbacks(Object owner) {
        super(owner);
    }
}
