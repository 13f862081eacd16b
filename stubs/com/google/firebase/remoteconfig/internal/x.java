// Stand-in for Firebase Remote Config (not served): the fetch metadata client under its shrunk name x.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * Fetch and realtime-stream state kept in SharedPreferences z; writers hold lock y. Last fetch
 * status: -1 success, 0 none yet, 1 failure, 2 throttled.
 */
public class x {
    /** The backoff end that means no backoff. */
    public static final Date u = new Date(-1L);

    private static final String LAST_FETCH_STATUS = "last_fetch_status";
    private static final String FAILED_STREAMS = "num_failed_realtime_streams";
    private static final String BACKOFF_END = "realtime_backoff_end_time_in_millis";

    public final Object y = new Object();
    public final SharedPreferences z;

    public x(SharedPreferences preferences) {
        this.z = preferences;
    }

    /** Records a failed fetch. */
    public void u() {
        synchronized (y) {
            z.edit().putInt(LAST_FETCH_STATUS, 1).apply();
        }
    }

    /** Records a throttled fetch. */
    public void a() {
        synchronized (y) {
            z.edit().putInt(LAST_FETCH_STATUS, 2).apply();
        }
    }

    /** Stores the count of failed realtime streams and when the backoff ends. */
    public void v(int failedStreams, Date backoffEnd) {
        synchronized (y) {
            z.edit().putInt(FAILED_STREAMS, failedStreams).putLong(BACKOFF_END, backoffEnd.getTime()).apply();
        }
    }

    int failedStreams() {
        return z.getInt(FAILED_STREAMS, 0);
    }

    Date backoffEnd() {
        return new Date(z.getLong(BACKOFF_END, -1L));
    }
}
