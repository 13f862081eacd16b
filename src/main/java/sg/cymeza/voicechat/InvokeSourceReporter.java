/*
 * Reports events through DependencyHolder and tracks "invoke source" calls made before the
 * notification session exists. If the session provider is already set on entry, only the log line
 * is written. Otherwise, under the pendingReports lock, it queues one ReportEvent per key and day,
 * holding the calling thread's name and stack. If the provider turns up in the locked recheck, it
 * instead reports directly, at most once per key per day, using the day stored in the getPrefs
 * store.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class InvokeSourceReporter {
    /**
     * Keyed by report key plus "|" plus day and kept in insertion order; callers synchronize on
     * the map itself, and this class only adds to it.
     */
    public static final LinkedHashMap pendingReports = new LinkedHashMap();

    /**
     * Puts "action" set to type plus each pair into the params, then reports them under category
     * "2"; a pair whose key is "action" overwrites the type.
     */
    public static void reportEvent(String type, KeyValue... kvs) {
        SimpleArrayMap<String, String> params = new SimpleArrayMap<>(kvs.length + 1);
        params.put("action", type);
        for (KeyValue kv : kvs) {
            params.put(kv.key, kv.value);
        }
        DependencyHolder.report("2", params);
    }

    public static void reportInvokeSource(String prefix) {
        // For example, prefix "Push" gives the key "invokeSrcDatePush".
        String key = "invokeSrcDate".concat(prefix);
        // The day as yyyyMMdd, e.g. 20261215.
        int version = Integer.parseInt(DayIdUtils.toDayId(System.currentTimeMillis()));

        SessionRequestBuilder deps = SessionRequestBuilder.Holder.INSTANCE;
        boolean ready = deps.sessionProvider != null;

        if (!ready) {
            synchronized (pendingReports) {
                // Rechecked under the lock, so a provider set between the two checks is not
                // missed.
                ready = deps.sessionProvider != null;

                if (!ready) {
                    String pendingKey = key + "|" + version;
                    // A second call on the same key and day keeps the first queued event,
                    // including its thread and stack.
                    if (!pendingReports.containsKey(pendingKey)) {
                        Thread thread = Thread.currentThread();
                        ReportEvent event = new ReportEvent();
                        event.key = key;
                        event.version = version;
                        event.type = "5";

                        event.params = new ArrayList<>();
                        event.params.add(new KeyValue("invoke_src", prefix));
                        event.params.add(new KeyValue("is_t_name", thread.getName()));
                        event.params.add(new KeyValue("is_st", StackUtils.stackToString(thread.getStackTrace())));

                        pendingReports.put(pendingKey, event);
                    }
                }
            }

            // The session became available meanwhile, so report directly once per day
            if (ready) {
                SharedPreferences prefs = getPrefs();
                // A stored 0 means never reported, so the first call on any day goes through.
                int storedVersion = prefs.getInt(key, 0);

                if (storedVersion != version) {
                    // The day is stored before reporting, so later calls on the same day skip the
                    // report.
                    prefs.edit().putInt(key, version).apply();

                    Thread currentThread = Thread.currentThread();
                    reportEvent("5",
                            new KeyValue("invoke_src", prefix),
                            new KeyValue("is_t_name", currentThread.getName()),
                            new KeyValue("is_st", StackUtils.stackToString(currentThread.getStackTrace())));
                }
            }
        }

        DependencyHolder.log("nSdk_earlyInvoke", "earlyInvoke from ".concat(prefix));
    }

    /**
     * Opens the "notifyGeneralSp" store, and throws NullPointerException when no session provider
     * is set.
     */
    public static SharedPreferences getPrefs() {
        SessionRequestBuilder deps = SessionRequestBuilder.Holder.INSTANCE;

        // Requires sessionProvider (the notification SDK's host) to be set before opening the store.
        java.util.Objects.requireNonNull(deps.sessionProvider, "notification sdk is not initialized");

        return MMKVFactory.create("notifyGeneralSp");
    }

    public static final class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * A queued report holding type "5", the prefixed key, the day, and the invoke_src, is_t_name
     * and is_st pairs.
     */
    public static final class ReportEvent {
        public String key;
        public String type;
        public ArrayList<KeyValue> params;
        public int version;
    }
}
