package sg.cymeza.voicechat;

import java.util.List;

/**
 * Reads a numeric value from the measurement config and returns it as an int.
 */
public final class StatsProvider implements ValueProvider3, FlagValueSource, EmptyMarker13 {
    public static volatile ValueCache cache;
    public static final StatsProvider INSTANCE = new StatsProvider();

    @Override
    public Object get() {
        List list = ConfigKeys2.KEYS;
        MeasurementConfig config = (MeasurementConfig) MemoizedDeviceSupplier.INSTANCE.get();
        return (int)config.getLongValue();
    }
}
