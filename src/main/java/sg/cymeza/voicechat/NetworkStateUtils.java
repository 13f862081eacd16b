package sg.cymeza.voicechat;

/** Whether the device is online; see {@link NetworkUtils#isNetworkAvailable}. */
public final class NetworkStateUtils {
    private NetworkStateUtils() {
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(AppContext2.getContext());
    }
}
