package sg.cymeza.voicechat;

/** Tracks a room cover upload and tells its listener how the cover update ended. */
public final class RoomCoverController {
    public interface Listener {
        void onUpdateSuccess(String bigUrl, String webpUrl);

        void onUpdateFailed(int reason);
    }

    public final Listener listener;

    public RoomCoverController(Listener listener) {
        this.listener = listener;
    }

    public static void finishUpload(RoomCoverController controller, int typeCode, String path) {
        LogFacade.debug("RoomCoverUtils", "upload finished typeCode=" + typeCode + " path=" + path);
    }
}
