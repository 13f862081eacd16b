/*
 * Holds a Context and two TimestampSource instances, all fixed at construction.
 */
package sg.cymeza.voicechat;

import android.content.Context;

public final class ClockPair {
    public final Context context;
    /**
     * Both sources are stored exactly as passed in; this class reads neither of them.
     */
    public final TimestampSource primaryClock;
    public final TimestampSource secondaryClock;

    public ClockPair(Context context, TimestampSource primaryTimestamp, TimestampSource secondaryTimestamp) {
        this.context = context;
        this.primaryClock = primaryTimestamp;
        this.secondaryClock = secondaryTimestamp;
    }
}
