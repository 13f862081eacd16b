/*
 * Chooses a Random implementation by Android SDK level. The level is read reflectively, so the
 * class loads even where android.os.Build is absent.
 */
package sg.cymeza.voicechat;

import kotlin.random.Random;

public final class RandomProvider2 extends ThrowableSuppressor {
    public RandomProvider2() {
        super(0);
    }

    public final Random createRandom() {
        Integer sdkVersion = SdkVersion.sdkInt;
        // Example: SDK 33 gives ThreadLocalRandomProvider; SDK 34, or an unknown level (null),
        // gives ThreadLocalRandomSource(0).
        return (sdkVersion != null && sdkVersion < 34) ? new ThreadLocalRandomProvider() : new ThreadLocalRandomSource(0);
    }

    public RandomProvider2(int flags) {
        super(0);
    }

    public static final class SdkVersion {

        public static final SdkVersion INSTANCE = new SdkVersion();

        public static final Integer sdkInt;

        static {
            // Stays null when the field can't be read, isn't an Integer or isn't positive; any
            // Throwable raised here is swallowed.
            Integer sdk = null;
            try {
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                Integer candidate = value instanceof Integer ? (Integer) value : null;
                if (candidate != null && candidate > 0) {
                    sdk = candidate;
                }
            } catch (Throwable ignored) {
            }
            sdkInt = sdk;
        }
    }
}
