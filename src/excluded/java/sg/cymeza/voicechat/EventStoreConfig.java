/*
 * Immutable set of five event-store limits. equals compares them through the
 * EventStoreConfigValues getters, so it can match any implementation of that type, and hashCode
 * mixes the same five values so equal objects hash alike.
 */
package sg.cymeza.voicechat;

public final class EventStoreConfig extends EventStoreConfigValues {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(
            long maxStorageSizeInBytes,
            int loadBatchSize,
            int criticalSectionEnterTimeoutMs,
            long eventCleanUpAge,
            int maxBlobByteSizePerRow
    ) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    @Override
    public final int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public final int getLoadBatchSize() {
        return loadBatchSize;
    }

    @Override
    public final long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public final boolean equals(Object that) {
        if (that == this) {
            return true;
        } else if (that instanceof EventStoreConfigValues) {
            EventStoreConfigValues other = (EventStoreConfigValues) that;
            return this.maxStorageSizeInBytes == other.getMaxStorageSizeInBytes() &&
                    this.loadBatchSize == other.getLoadBatchSize() &&
                    this.criticalSectionEnterTimeoutMs == other.getCriticalSectionEnterTimeoutMs() &&
                    this.eventCleanUpAge == other.getEventCleanUpAge() &&
                    this.maxBlobByteSizePerRow == other.getMaxBlobByteSizePerRow();
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each long is folded by xoring its high and low 32 bits, for example 5L folds to 5. The
        // values are mixed in a fixed order with multiplier 1000003: maxStorageSizeInBytes,
        // loadBatchSize, criticalSectionEnterTimeoutMs, then eventCleanUpAge.
        int hashCode = ((((int) (maxStorageSizeInBytes ^ (maxStorageSizeInBytes >>> 32)) ^ 0xf4243)
                * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
        // maxBlobByteSizePerRow is xored in last. An equal object of another
        // EventStoreConfigValues type keeps the hashCode contract only if it computes this same
        // formula.
        return this.maxBlobByteSizePerRow ^ (hashCode ^ (int) (eventCleanUpAge >>> 32 ^ eventCleanUpAge)) * 1000003;
    }

    @Override
    public final String toString() {
        // Produces, for example, EventStoreConfig{maxStorageSizeInBytes=10, loadBatchSize=200,
        // criticalSectionEnterTimeoutMs=1, eventCleanUpAge=5, maxBlobByteSizePerRow=7}.
        StringBuilder result = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        result.append(maxStorageSizeInBytes);
        result.append(", loadBatchSize=");
        result.append(loadBatchSize);
        result.append(", criticalSectionEnterTimeoutMs=");
        result.append(criticalSectionEnterTimeoutMs);
        result.append(", eventCleanUpAge=");
        result.append(eventCleanUpAge);
        result.append(", maxBlobByteSizePerRow=");
        result.append(maxBlobByteSizePerRow);
        result.append("}");
        return result.toString();
    }
}
