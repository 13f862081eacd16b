package sg.cymeza.voicechat;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sg.cymeza.voicechat.sdk.stat.info.HamoCommonEvent;
import sg.cymeza.voicechat.sdk.stat.info.eventstat.CacheEvent;

/**
 * The stat SDK's event buffers: events queued before launch, per type, and the events waiting to
 * be sent per proto type (1 and 2), which are also written to a file per type so that they
 * survive the process until they are sent.
 */
public final class EventBuffer {
    public final List<HamoCommonEvent> yyEvents = new ArrayList<>();
    public final List<HamoCommonEvent> pbEvents = new ArrayList<>();
    public final HashMap<Integer, List<CacheEvent>> earlyEvents = new HashMap<>();
    private final boolean[] stored = new boolean[3];

    public static final class Holder {
        public static final EventBuffer INSTANCE = new EventBuffer();
        public static final EventBuffer buffer = INSTANCE;
    }

    public synchronized int countOf(int type) {
        List<CacheEvent> events = earlyEvents.get(type);
        return events == null ? 0 : events.size();
    }

    public synchronized void add(Context context, CacheEvent event, int type) {
        List<CacheEvent> events = earlyEvents.get(type);
        if (events == null) {
            events = new ArrayList<>();
            earlyEvents.put(type, events);
        }
        events.add(event);
    }

    public synchronized boolean isEmpty() {
        return yyEvents.isEmpty() && pbEvents.isEmpty();
    }

    private List<HamoCommonEvent> listOf(int type) {
        if (type == 1) {
            return yyEvents;
        }
        return type == 2 ? pbEvents : null;
    }

    /** A copy of the type's events; with clear the buffer is emptied and the type is no longer pending. */
    public synchronized List<HamoCommonEvent> takeEvents(int type, boolean clear) {
        List<HamoCommonEvent> events = listOf(type);
        if (events == null) {
            return null;
        }
        ArrayList<HamoCommonEvent> copy = new ArrayList<>(events);
        if (clear) {
            events.clear();
            stored[type] = false;
        }
        return copy;
    }

    public synchronized boolean isPending(int type) {
        return type >= 1 && type <= 2 && stored[type];
    }

    /** Writes the events of the type to its file; the type is pending until they are sent. */
    public synchronized void storeEvents(int type, Context context, List<HamoCommonEvent> events) {
        if (context == null || events == null || listOf(type) == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileOf(context, type)))) {
            out.writeObject(new ArrayList<>(events));
            stored[type] = true;
        } catch (Exception e) {
            StatLog.warn("HamoStatisSDK", "store events of type " + type + " failed: " + e);
        }
    }

    /** The events stored for the type, empty when none are. */
    @SuppressWarnings("unchecked")
    public synchronized List<HamoCommonEvent> read(Context context, int type) {
        File file = context == null ? null : fileOf(context, type);
        if (file == null || !file.exists()) {
            return new ArrayList<>();
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<HamoCommonEvent>) in.readObject();
        } catch (Exception e) {
            StatLog.warn("HamoStatisSDK", "read events of type " + type + " failed: " + e);
            return new ArrayList<>();
        }
    }

    public synchronized void clear(Context context, int type) {
        if (context != null && listOf(type) != null) {
            fileOf(context, type).delete();
        }
        if (type >= 1 && type <= 2) {
            stored[type] = false;
        }
    }

    public void onEventsSent(Context context, int type) {
        clear(context, type);
    }

    private static File fileOf(Context context, int type) {
        return new File(context.getFilesDir(), "hamo_stat_events_" + type);
    }
}
