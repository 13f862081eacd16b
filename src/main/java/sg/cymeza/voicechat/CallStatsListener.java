/*
 * Follows each network call by id through its events. callStart makes a record, responseRunning
 * stamps it, and callEnd or callFailed moves it from the active map to the finished list. Every
 * handler is synchronized on this listener, so the map and list change under one lock. A duplicate
 * start, or an event for an unknown id, is logged and ignored; requestStart does nothing.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

import sg.cymeza.voicechat.nerv.NervEventListener;

public final class CallStatsListener extends NervEventListener {

    /**
     * Holds calls that are still in flight, keyed by id. A record leaves when callEnd or
     * callFailed arrives.
     */
    public final HashMap<Long, CallRecord> activeCalls = new HashMap<>();
    /**
     * Holds ended and failed calls together, in the order they finished. Nothing in a record tells
     * the two outcomes apart.
     */
    public final ArrayList<CallRecord> finishedCalls = new ArrayList<>();

    /**
     * startTime is wall-clock milliseconds taken at callStart. responseTime stays 0 until
     * responseRunning passes a timestamp.
     */
    public static final class CallRecord {
        public String callType;
        public long responseTime;

        public long startTime;
    }

    /**
     * Holds a count and a byte total for one task type. toString gives a one-line form for logs.
     */
    public static final class TaskStat {
        public long bytes;
        public int count;
        public String type;

        @Override
        public String toString() {
            return "NervTaskStat{type='" + this.type + "', count=" + this.count + ", bytes=" + this.bytes + '}';
        }
    }


    @Override
    public synchronized void callStart(long id, String url, String clientType) {
        // A repeated id keeps the first record, so its start time is never reset.
        if (this.activeCalls.containsKey(id)) {
            Log.w("NervTitanEventListener", "callStart with duplicate id " + id);
        } else {
            CallRecord record = new CallRecord();
            record.callType = clientType;
            // The response time stays 0 until a response event arrives.
            record.startTime = System.currentTimeMillis();
            record.responseTime = 0L;
            this.activeCalls.put(id, record);
        }
    }

    @Override
    public synchronized void callFailed(long id, String msg) {
        CallRecord call = this.activeCalls.get(id);
        if (call == null) {
            Log.w("NervTitanEventListener", "callFailed with unexist id " + id);
            return;
        }
        this.finishedCalls.add(call);
        this.activeCalls.remove(id);
    }

    @Override
    public synchronized void callEnd(long id) {
        CallRecord call = this.activeCalls.get(id);
        if (call == null) {
            Log.w("NervTitanEventListener", "callEnd with unexist id " + id);
            return;
        }
        this.finishedCalls.add(call);
        this.activeCalls.remove(id);
    }

    @Override
    public synchronized void requestStart(long id, long size, long encrypted) {
    }

    @Override
    public synchronized void responseRunning(long id, long ts, long elapsed) {
        CallRecord call = this.activeCalls.get(id);
        if (call == null) {
            Log.w("NervTitanEventListener", "responseRunning with unexist id " + id);
        } else {
            // A later event overwrites this value, so the record keeps the last timestamp it saw.
            call.responseTime = ts;
        }
    }
}
