package sg.cymeza.voicechat;

import android.content.Context;

/** The network type code (1 wifi, 2 2G, 3 3G, 5 other); see {@link NetworkUtils#getNetworkType}. */
public final class NetStateUtil {
    private NetStateUtil() {
    }

    public static int getNetType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
