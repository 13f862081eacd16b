package sg.cymeza.voicechat;

import android.os.Bundle;

import kotlin.Pair;

/** Builds argument bundles from key/value pairs. */
public final class BundleHelper {
    private BundleHelper() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return DeviceIdStore.bundleOf(pairs);
    }
}
