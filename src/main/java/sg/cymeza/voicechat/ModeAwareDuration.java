/*
 * Holds a timestamp, an enabled flag and a duration. In RELEASE mode, once Apm is initialized, the
 * effective duration is never below one hour.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.apm.Mode;

public final class ModeAwareDuration {
    public final long durationMillis;
    public final boolean enabled;
    public final long timestamp;

    public ModeAwareDuration(long timestamp, boolean enabled, long durationMillis) {
        this.timestamp = timestamp;
        this.durationMillis = durationMillis;
        this.enabled = enabled;
    }

    public final long getEffectiveDuration() {
        Apm.Companion companion = Apm.Companion;
        companion.getClass();
        boolean initialized = Apm.Companion.isInitialized();
        long duration = this.durationMillis;
        if (initialized) {
            // For example, 600000 ms becomes 3600000 in RELEASE mode, while 7200000 is returned as
            // is. Before Apm is initialized, no floor applies.
            if (Apm.Companion.getInstance().getConfig().mode == Mode.RELEASE && duration < 3600000) {
                return 3600000L;
            }
        }
        return duration;
    }
}
