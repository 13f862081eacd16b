package sg.cymeza.voicechat;

/**
 * ZERO_VALUE is always 0; loading this class also loads the location API holder.
 */
public final class ApiConstants {
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        // Reading the API instance makes sure its holder class is initialized
        com.google.android.gms.common.api.z locationApi = LocationClient.LOCATION_API;
    }

}
