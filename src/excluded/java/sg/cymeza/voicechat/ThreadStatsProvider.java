/*
 * Supplies the thread stats limit from the memoized measurement config, cast to int and returned
 * boxed on each get call.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ThreadStatsProvider implements ValueProvider3 {
    public static final ThreadStatsProvider INSTANCE = new ThreadStatsProvider();
    @Override
    public final Object get() {
        List list = ConfigKeys2.KEYS;
        return (int) ((MeasurementConfig) MemoizedDeviceSupplier.INSTANCE.get()).getThreadStatsLimit();
    }
}
