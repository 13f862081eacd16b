package sg.cymeza.voicechat;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

/** The Play services version the app is built against, the minimum it asks the device for. */
public final class PlayServicesConstants {
    public static final int VERSION_CODE = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    public static final int CLIENT_VERSION = VERSION_CODE;
    public static final int versionCode = VERSION_CODE;
    public static final int minVersion = VERSION_CODE;

    private PlayServicesConstants() {
    }
}
