package sg.cymeza.voicechat;

/**
 * Holds DEFAULT_VALUE, which is 0.
 */
public final class Constants {

    public static final int DEFAULT_VALUE;

    /** This build ships Google services (Firebase remote config, FCM), so they are set up. */
    public static final boolean ENABLE_GOOGLE_INTERNAL = true;

    static {
        DEFAULT_VALUE = 0;
        // Class initialization also builds this object, and the result is discarded.
        new com.google.android.gms.common.api.Api.ClientKey<>();
    }

}
