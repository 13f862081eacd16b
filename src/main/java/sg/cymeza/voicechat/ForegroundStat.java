package sg.cymeza.voicechat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/** Foreground reporting of the service process: when enabled, logs the uid, linkd state and network. */
public final class ForegroundStat {
    public static volatile boolean enabled;

    private ForegroundStat() {
    }

    public static void report(int uid, Context context, int linkdState) {
        if (!enabled) {
            return;
        }
        String network = "none";
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                network = info.getTypeName();
            }
        }
        Log.i("ForegroundStat", "foreground uid=" + (uid & 0xFFFFFFFFL) + ", linkdState=" + linkdState + ", network=" + network);
    }
}
