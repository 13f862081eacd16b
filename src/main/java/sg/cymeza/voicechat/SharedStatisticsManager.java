/*
 * A singleton holding a replaceable supplier of the statistics store. It is built on first access
 * to InstanceHolder.
 */
package sg.cymeza.voicechat;

public final class SharedStatisticsManager {
    public Supplier<StatisticsStore> statisticsStore;

    public static final class InstanceHolder {
        public static final SharedStatisticsManager INSTANCE = new SharedStatisticsManager();
    }
}
