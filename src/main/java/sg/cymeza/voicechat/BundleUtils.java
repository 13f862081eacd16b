package sg.cymeza.voicechat;

import android.os.Bundle;

/** Bundle text for logs. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static String bundleToString(Bundle bundle) {
        return NetworkUtils.bundleToString(bundle);
    }
}
