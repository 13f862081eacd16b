/*
 * Static pass-throughs to the Location accuracy accessors for vertical position, speed and
 * bearing. These exist only from API level 26, so callers must gate on the platform version.
 */
package sg.cymeza.voicechat;

import android.location.Location;

public final class LocationAccuracyCompat {
    /**
     * Each has-method reports whether the matching get-method carries a value, so check it before
     * reading the accuracy.
     */
    public static boolean hasVerticalAccuracy(Location location) {
        return location.hasVerticalAccuracy();
    }

    public static boolean hasSpeedAccuracy(Location location) {
        return location.hasSpeedAccuracy();
    }

    public static boolean hasBearingAccuracy(Location location) {
        return location.hasBearingAccuracy();
    }

    public static float getVerticalAccuracyMeters(Location location) {
        return location.getVerticalAccuracyMeters();
    }

    public static float getSpeedAccuracyMetersPerSecond(Location location) {
        return location.getSpeedAccuracyMetersPerSecond();
    }

    public static float getBearingAccuracyDegrees(Location location) {
        return location.getBearingAccuracyDegrees();
    }
}
