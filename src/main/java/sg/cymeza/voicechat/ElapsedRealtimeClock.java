/*
 * TimestampSource giving milliseconds since boot, including deep sleep, so changes to the wall
 * clock do not affect it.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

public final class ElapsedRealtimeClock implements TimestampSource {

    @Override
    public long getTimestamp() {
        return SystemClock.elapsedRealtime();
    }
}
