/*
 * Collects per-parameter flags and timestamps for one event name. A record either starts empty,
 * with fromRemote true, or is seeded from stored bitsets and maps, with fromRemote false.
 * applyUpdate merges a ParamUpdate into it: it sets or clears bits, keeps the largest timestamp
 * per id, and adds value timestamps to a list per id. When a config switch is on, those lists are
 * deduplicated. Every stored timestamp is the incoming value divided by 1000.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

public final class SessionRecord {
    public final EventTracker tracker;
    public final String appInstanceId;
    public com.google.android.gms.internal.measurement.f0 firstEvent;
    public final boolean fromRemote;
    public final BitSet flagsSet;
    public final BitSet flagsCleared;
    public final Map<Integer, Long> timestampsById;
    public final ArrayMap valuesById;

    public SessionRecord() {
        // This constructor always throws a NullPointerException.
        throw null;
    }

    public SessionRecord(EventTracker listener, String eventName) {
        tracker = listener;
        appInstanceId = eventName;
        fromRemote = true;
        flagsSet = new BitSet();
        flagsCleared = new BitSet();
        timestampsById = new ArrayMap<>();
        valuesById = new ArrayMap<>();
    }

    public SessionRecord(EventTracker context, String eventName, com.google.android.gms.internal.measurement.f0 firstEvent, BitSet flagsSet, BitSet flagsCleared, ArrayMap<Integer, Long> timestampsById, ArrayMap<Integer, Long> valuesById) {
        tracker = context;
        appInstanceId = eventName;
        this.flagsSet = flagsSet;
        this.flagsCleared = flagsCleared;
        this.timestampsById = timestampsById;
        // Built fresh instead of reusing the argument, because the values here are lists while the
        // argument holds single Long values.
        this.valuesById = new ArrayMap<>();
        // each single stored value becomes a one-element list
        for (Integer param : valuesById.keySet()) {
            List<Long> values = new ArrayList<>();
            // A key mapped to null yields a list holding one null.
            values.add(valuesById.getOrDefault(param, null));
            this.valuesById.put(param, values);
        }
        fromRemote = false;
        this.firstEvent = firstEvent;
    }

    public final void applyUpdate(ParamUpdate update) {
        int paramId = update.getId();
        if (update.clearedFlag != null) {
            flagsCleared.set(paramId, update.clearedFlag);
        }
        if (update.setFlag != null) {
            flagsSet.set(paramId, update.setFlag);
        }
        if (update.timestamp != null) {
            Integer key = paramId;
            Long l2 = timestampsById.get(key);
            // Example: a timestamp of 1500 stores 1, and a later 1999 also gives 1, which is not
            // greater, so the entry stays.
            long j = update.timestamp / 1000;
            // Only a strictly larger value replaces the stored one, so the map keeps the maximum
            // per id.
            if (l2 == null || j > l2) {
                timestampsById.put(key, Long.valueOf(j));
            }
        }
        if (update.valueTimestamp != null) {
            List list = (List) valuesById.getOrDefault(Integer.valueOf(paramId), null);
            if (list == null) {
                list = new ArrayList();
                valuesById.put(Integer.valueOf(paramId), list);
            }
            // A reset empties the list before the new value is added.
            if (update.isReset()) {
                list.clear();
            }
            LazyHandlerHolder.isAvailable();
            String eventName = appInstanceId;
            ContextComponent tracker = this.tracker;
            // When dedupeTimestamps is enabled for this event name, a replace update also empties
            // the list.
            if (tracker.getConfig().isEnabled(eventName, Callbacks.dedupeTimestamps)) {
                if (update.isReplace()) {
                    list.clear();
                }
            }
            LazyHandlerHolder.isAvailable();
            // When enabled, the value is skipped if already present and the method returns.
            // Otherwise the value is appended even when it is a duplicate. Example: with the list
            // holding 2, a value timestamp of 2300 gives 2, which is skipped.
            if (tracker.getConfig().isEnabled(eventName, Callbacks.dedupeTimestamps)) {
                long j = update.valueTimestamp.longValue() / 1000;
                if (!list.contains(Long.valueOf(j))) {
                    list.add(Long.valueOf(j));
                }
                return;
            }
            list.add(update.valueTimestamp.longValue() / 1000);
        }
    }
}
