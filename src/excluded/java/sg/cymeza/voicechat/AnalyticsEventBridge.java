/*
 * Connects an event-store interface to the measurement client found at delegate.source. addEvent,
 * logEvent and removeEntries first check the origin, name and parameters against EventFilter, then
 * hand the work to the client as an enqueued task. clearEvents enqueues its task without any
 * check. countEvents, snapshotStats and getEventsByTag read from the client directly and return
 * its answer. addEvent flattens an EventRecord into a Bundle under fixed string keys, and
 * getEventsByTag reads the same keys back into EventRecords, so the two methods must change
 * together.
 */
package sg.cymeza.voicechat;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsEventBridge implements EventStore2 {
    /**
     * Volatile so a write on one thread is seen by readers on other threads; nothing in this class
     * assigns it.
     */
    public static volatile AnalyticsEventBridge instance;
    /**
     * Every method reaches the measurement client through this container's source field.
     */
    public final Container delegate;

    public AnalyticsEventBridge(Container delegate) {
        // A null container fails here at construction rather than later inside a call.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        new ConcurrentHashMap<>();
    }

    @Override
    public final void clearEvents(String str) {
        MeasurementClient client = this.delegate.source;
        // The two trailing nulls are passed as given; the clear runs as an enqueued task, not
        // inline in this method.
        client.enqueue(new ClearEventsTask(client, str, null, null));
    }

    @Override
    public final int countEvents(String packageName) {
        return this.delegate.source.countEvents(packageName);
    }

    @Override
    public final void addEvent(EventRecord eventRecord) {
        // Makes sure EventFilter is initialized.
        com.google.common.collect.x filterEntries = EventFilter.ENTRIES;
        // The record's sessionId serves as the event origin; a null or empty origin drops the
        // record without any report.
        String origin = eventRecord.sessionId;
        if (origin == null || origin.isEmpty()) {
            return;
        }
        // Null data skips the serialization check; the other fields are still filtered and stored.
        Object data = eventRecord.data;
        // The data must survive a full write and read through Java object streams. Any IOException
        // or ClassNotFoundException, or a null result from the read, drops the whole record. The
        // copy is used only for this test, and the original data is what goes into the bundle.
        if (data != null) {
            // The value must survive a serialization round trip
            Object copy = null;
            try {
                ObjectOutputStream objectOutputStream = null;
                ObjectInputStream objectInputStream = null;
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                    objectOutputStream.writeObject(data);
                    objectOutputStream.flush();
                    objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                    copy = objectInputStream.readObject();
                } finally {
                    // Both streams are closed whether or not the round trip succeeded; the output
                    // stream is closed first.
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                }
            } catch (IOException | ClassNotFoundException e) {
                copy = null;
            }
            if (copy == null) {
                return;
            }
        }
        // Nothing is stored unless the origin is not blocked and the origin and event name pair
        // passes isAllowedEvent.
        if (!EventFilter.BLOCKED_EVENTS.contains(origin) && EventFilter.isAllowedEvent(origin, eventRecord.eventName)) {
            // Action, tag and category are each checked against their own Bundle: payload, headers
            // and extras. When one of these names is present and fails either check, the whole
            // record is rejected. When a name is null, its check is skipped even if its bundle is
            // set.
            String action = eventRecord.action;
            if (action != null) {
                if (!EventFilter.isAllowedParam(eventRecord.payload, action)) {
                    return;
                }
                if (!EventFilter.isAllowedWithParams(origin, eventRecord.action, eventRecord.payload)) {
                    return;
                }
            }
            String tag = eventRecord.tag;
            if (tag != null) {
                if (!EventFilter.isAllowedParam(eventRecord.headers, tag)) {
                    return;
                }
                if (!EventFilter.isAllowedWithParams(origin, eventRecord.tag, eventRecord.headers)) {
                    return;
                }
            }
            String category = eventRecord.category;
            if (category != null) {
                if (!EventFilter.isAllowedParam(eventRecord.extras, category)) {
                    return;
                }
                if (!EventFilter.isAllowedWithParams(origin, eventRecord.category, eventRecord.extras)) {
                    return;
                }
            }
            // String and Bundle entries are added only when non-null, but the long and boolean
            // entries are always written, so zeros and false are stored explicitly.
            Bundle bundle = new Bundle();
            if (eventRecord.sessionId != null) {
                bundle.putString("origin", eventRecord.sessionId);
            }
            if (eventRecord.eventName != null) {
                bundle.putString("name", eventRecord.eventName);
            }
            if (eventRecord.data != null) {
                CommonUtils.putBundleValue(bundle, eventRecord.data);
            }
            if (eventRecord.label != null) {
                bundle.putString("trigger_event_name", eventRecord.label);
            }
            // The field-to-key pairs are: sequence to trigger_timeout, timestamp to time_to_live,
            // duration to creation_timestamp, and createdAt to triggered_timestamp. getEventsByTag
            // reads them back with the same pairing.
            bundle.putLong("trigger_timeout", eventRecord.sequence);
            if (eventRecord.category != null) {
                bundle.putString("timed_out_event_name", eventRecord.category);
            }
            if (eventRecord.extras != null) {
                bundle.putBundle("timed_out_event_params", eventRecord.extras);
            }
            if (eventRecord.tag != null) {
                bundle.putString("triggered_event_name", eventRecord.tag);
            }
            if (eventRecord.headers != null) {
                bundle.putBundle("triggered_event_params", eventRecord.headers);
            }
            bundle.putLong("time_to_live", eventRecord.timestamp);
            if (eventRecord.action != null) {
                bundle.putString("expired_event_name", eventRecord.action);
            }
            if (eventRecord.payload != null) {
                bundle.putBundle("expired_event_params", eventRecord.payload);
            }
            bundle.putLong("creation_timestamp", eventRecord.duration);
            bundle.putBoolean("active", eventRecord.success);
            bundle.putLong("triggered_timestamp", eventRecord.createdAt);
            MeasurementClient client = this.delegate.source;
            client.enqueue(new RecordBundleTask(client, bundle));
        }
    }

    @Override
    public final void removeEntries(String packageName) {
        // Writes packageName as a user property under the fixed origin "fcm" and name "_ln", but
        // only when that pair passes the same blocked and allowed checks used elsewhere.
        if (!EventFilter.BLOCKED_EVENTS.contains("fcm") && EventFilter.isAllowedEvent("fcm", "_ln")) {
            MeasurementClient client = this.delegate.source;
            client.enqueue(new UserPropertyTask(client, "fcm", "_ln", packageName, true));
        }
    }

    @Override
    public final Map<String, Object> snapshotStats(boolean z) {
        return this.delegate.source.snapshotEvents(null, null, z);
    }

    @Override
    public final void logEvent(String sessionId, String eventName, Bundle params) {
        // The checks short-circuit in order: origin not blocked, params allowed for the name, then
        // the origin, name and params combination allowed. Failing any one of them drops the event
        // silently.
        if (!EventFilter.BLOCKED_EVENTS.contains(sessionId) && EventFilter.isAllowedParam(params, eventName) && EventFilter.isAllowedWithParams(sessionId, eventName, params)) {
            if ("clx".equals(sessionId) && "_ae".equals(eventName)) {
                // This changes the caller's Bundle in place, so the caller sees the added "_r"
                // entry after the call.
                params.putLong("_r", 1);
            }
            MeasurementClient client = this.delegate.source;
            client.enqueue(new LogEventTask(client, sessionId, eventName, params, true));
        }
    }

    @Override
    public final ArrayList<EventRecord> getEventsByTag(String str) {
        // The empty string is passed as the second query argument; each returned Bundle becomes
        // one EventRecord.
        List<Bundle> queryEvents = this.delegate.source.queryEvents(str, "");
        ArrayList<EventRecord> arrayList = new ArrayList<>();
        for (Bundle bundle2 : queryEvents) {
            // Makes sure EventFilter is initialized.
            com.google.common.collect.x filterEntries = EventFilter.ENTRIES;
            // A null bundle, or one missing "origin" or "name", throws here and aborts the whole
            // call rather than skipping that entry.
            Preconditions.checkNotNull(bundle2);
            EventRecord eventRecord = new EventRecord();
            String origin = (String) CommonUtils.getBundleValue(bundle2, "origin", String.class, null);
            Preconditions.checkNotNull(origin);
            eventRecord.sessionId = origin;
            String name = (String) CommonUtils.getBundleValue(bundle2, "name", String.class, null);
            Preconditions.checkNotNull(name);
            eventRecord.eventName = name;
            eventRecord.data = CommonUtils.getBundleValue(bundle2, "value", Object.class, null);
            eventRecord.label = (String) CommonUtils.getBundleValue(bundle2, "trigger_event_name", String.class, null);
            // Missing long entries default to 0 and a missing "active" defaults to false. Strings,
            // bundles and data default to null, matching the entries addEvent leaves out.
            eventRecord.sequence = ((Long) CommonUtils.getBundleValue(bundle2, "trigger_timeout", Long.class, Long.valueOf(0))).longValue();
            eventRecord.category = (String) CommonUtils.getBundleValue(bundle2, "timed_out_event_name", String.class, null);
            eventRecord.extras = (Bundle) CommonUtils.getBundleValue(bundle2, "timed_out_event_params", Bundle.class, null);
            eventRecord.tag = (String) CommonUtils.getBundleValue(bundle2, "triggered_event_name", String.class, null);
            eventRecord.headers = (Bundle) CommonUtils.getBundleValue(bundle2, "triggered_event_params", Bundle.class, null);
            eventRecord.timestamp = ((Long) CommonUtils.getBundleValue(bundle2, "time_to_live", Long.class, Long.valueOf(0))).longValue();
            eventRecord.action = (String) CommonUtils.getBundleValue(bundle2, "expired_event_name", String.class, null);
            eventRecord.payload = (Bundle) CommonUtils.getBundleValue(bundle2, "expired_event_params", Bundle.class, null);
            eventRecord.success = ((Boolean) CommonUtils.getBundleValue(bundle2, "active", Boolean.class, Boolean.FALSE)).booleanValue();
            eventRecord.duration = ((Long) CommonUtils.getBundleValue(bundle2, "creation_timestamp", Long.class, Long.valueOf(0))).longValue();
            eventRecord.createdAt = ((Long) CommonUtils.getBundleValue(bundle2, "triggered_timestamp", Long.class, Long.valueOf(0))).longValue();
            arrayList.add(eventRecord);
        }
        return arrayList;
    }
}
