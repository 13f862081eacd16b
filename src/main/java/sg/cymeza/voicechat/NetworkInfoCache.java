package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The active network and the mobile generation of a network subtype; see {@link NetworkUtils}. */
public final class NetworkInfoCache {
    private NetworkInfoCache() {
    }

    /** Null when there is no active network or it cannot be read. */
    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppContext2.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean is2G(int subtype) {
        return NetworkUtils.secondGenSubtypes.contains(subtype);
    }

    public static boolean is3G(int subtype) {
        return NetworkUtils.thirdGenSubtypes.contains(subtype);
    }
}
