/*
 * Tells whether the device is from the Xiaomi or Redmi family, checking the build brand and then
 * the manufacturer.
 */
package sg.cymeza.voicechat;

import android.os.Build;

public final class DeviceVendor {

    /**
     * Captured once when the class loads.
     */
    public static final String BRAND;

    public static Boolean cachedIsXiaomi = null;

    public static Boolean cachedBrandMatch = null;

    public static boolean isXiaomiDevice() {
        // The answer is worked out on the first call and reused afterwards.
        if (cachedIsXiaomi != null) {
            return cachedIsXiaomi;
        }

        String brand = BRAND;
        // Matches ignore case, so "Redmi" and "XIAOMI" both count; the manufacturer is checked
        // only if the brand does not match.
        if ("xiaomi".equalsIgnoreCase(brand) || "redmi".equalsIgnoreCase(brand)) {
            cachedIsXiaomi = true;
            return true;
        }

        String manufacturer = Build.MANUFACTURER;
        cachedIsXiaomi = "xiaomi".equalsIgnoreCase(manufacturer) || "redmi".equalsIgnoreCase(manufacturer);

        return cachedIsXiaomi;
    }

    static {
        String model = Build.MODEL;
        BRAND = Build.BRAND;
    }
}
