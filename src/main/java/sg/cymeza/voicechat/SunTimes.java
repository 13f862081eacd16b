/*
 * From a time in epoch milliseconds and a latitude and longitude in degrees, computes the times
 * around that day when the sun is 6 degrees below the horizon. It stores them in sunrise and
 * sunset with a day or night status, and each call overwrites all three fields.
 */
package sg.cymeza.voicechat;

public final class SunTimes {
    public static SunTimes instance;
    final static int STATUS_DAY = 0;
    final static int STATUS_NIGHT = 1;
    public int status;
    public long sunrise;
    public long sunset;

    public final void calculate(final long time, final double lat, final double lng) {
        // days since 2000-01-01 12:00 UTC
        float julianDay = (time - 946728000000L) / 8.64E07F;
        // mean anomaly, in radians
        float meanAnomaly = 0.01720197F * julianDay + 6.24006F;
        double anomaly = meanAnomaly;
        double center = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        center = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center;
        // ecliptic longitude of the sun, in radians
        double lambda = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center + 1.796593063 + Math.PI;
        // Longitude as a fraction of a day; lng 90 gives -0.25, which moves solar noon a quarter
        // day earlier.
        double lngTurns = -lng / 360.0;
        // solar noon, in days since 2000-01-01 12:00 UTC
        double jTrans = Math.round(julianDay - 0.0009F - lngTurns) + 0.0009F + lngTurns;
        jTrans = Math.sin(anomaly) * 0.0053 + jTrans;
        jTrans = Math.sin(2.0 * lambda) * -0.0069 + jTrans;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(lambda));
        double latRad = 0.01745329238474369 * lat;
        // hour angle for the sun 6 degrees below the horizon
        double cosOmega = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latRad))
                / (Math.cos(declination) * Math.cos(latRad));
        // At or above 1, the sun never rises to that altitude, so it is night all day and both
        // times are -1. At or below -1, it never sinks that far, so it is day. Latitude 90 makes
        // the denominator near zero and lands in one of these cases.
        if (cosOmega >= 1) {
            status = STATUS_NIGHT;
            sunset = sunrise = -1;
        } else if (cosOmega <= -1) {
            status = STATUS_DAY;
            sunset = sunrise = -1;
        } else {
            // omega is half the span as a fraction of a day. Both times are solar noon plus or
            // minus omega, turned back from days into epoch milliseconds.
            float omega = (float) (Math.acos(cosOmega) / (2 * Math.PI));
            sunset = Math.round((jTrans + omega) * 8.64E07) + 946728000000L;
            sunrise = Math.round((jTrans - omega) * 8.64E07) + 946728000000L;
            // Day only strictly between the two times; a time exactly at either edge counts as
            // night.
            if (sunrise < time && sunset > time)
                status = STATUS_DAY;
            else
                status = STATUS_NIGHT;
        }
    }
}
