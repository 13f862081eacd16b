package sg.cymeza.voicechat;

/** Switches of the SDK requests that the app may turn off. */
public final class AppFlags {
    /** Whether file-server token requests carry the device's country code, so the server can pick a region. */
    public static volatile boolean countryCodeEnabled = true;

    private AppFlags() {
    }
}
