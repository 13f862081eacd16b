package sg.cymeza.voicechat;

/** The Play services version the app is built against. */
public final class PlayServicesVersion {
    public static final int CODE = PlayServicesConstants.VERSION_CODE;

    private PlayServicesVersion() {
    }
}
