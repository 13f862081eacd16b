package sg.cymeza.voicechat;

/** The "pi" value attached to the environment scan report; empty until it is set. */
public final class PiDataHolder {
    public static volatile String pi = "";

    private PiDataHolder() {
    }
}
