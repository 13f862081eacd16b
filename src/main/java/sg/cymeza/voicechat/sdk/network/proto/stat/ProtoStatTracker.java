/*
 * Times individual requests for one reporting period. markSend stores each seq with its uri and
 * send time. markRecv closes that entry, computes elapsed milliseconds and files the result in the
 * uri's ProtoUnit, either as a response time or, past the stored timeout, as a bare count.
 * onTimeout counts a still-pending send with no time, and cancel drops it uncounted, while the
 * manager later reads protoUnits to build its report.
 */
package sg.cymeza.voicechat.sdk.network.proto.stat;

import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import sg.cymeza.voicechat.LogFormat;

import java.util.ArrayList;

import sg.cymeza.voicechat.ErrorCodeNames;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.LogUtil;
import sg.cymeza.voicechat.NetworkTimeouts;
import sg.cymeza.voicechat.StringBuilderHelper;

public final class ProtoStatTracker {
    public final byte netType;
    public final int clientIp;
    /**
     * Maps seq to uri and send uptime truncated to int; an entry lasts only until the send is
     * received, timed out or canceled.
     */
    public final SparseArray<Pair<Integer, Integer>> pendingSends = new SparseArray<>();
    public final SparseArray<ProtoUnit> protoUnits = new SparseArray<>();
    public final SparseBooleanArray skipTiming;
    /**
     * Per-seq timeout captured at send time, absent for uris in skipTiming.
     */
    public final SparseIntArray sendTimes = new SparseIntArray();

    public ProtoStatTracker(byte netType, int clientIp, SparseBooleanArray skipTiming) {
        this.netType = netType;
        this.clientIp = clientIp;
        this.skipTiming = skipTiming;
    }

    public final void onTimeout(int seq) {
        Pair<Integer, Integer> uri = pendingSends.get(seq);
        sendTimes.delete(seq);

        if (uri != null) {
            pendingSends.remove(seq);

            ProtoUnit unit = protoUnits.get(uri.first);
            if (unit == null) {
                unit = new ProtoUnit();
                protoUnits.put(uri.first, unit);
            }

            // count saturates at 255 rather than growing further.
            if (unit.count < 255) {
                unit.count++;
            }

            // Masking prints seq as unsigned, e.g. -1 logs as 4294967295.
            LogFacade.warn("marksend", "#timeout:" + ErrorCodeNames.getErrorName(uri.first) + ",seq:" + (seq & 0xFFFFFFFFL));
        }
    }

    public final void markSend(int uri, int seq) {
        pendingSends.put(seq, new Pair<>(uri, (int) SystemClock.uptimeMillis()));

        if (!skipTiming.get(uri, false)) {
            sendTimes.put(seq, NetworkTimeouts.getDefaultTimeout());
        }
        LogFormat.appendAndLog(new StringBuilder("#send:").append(ErrorCodeNames.getErrorName(uri)).append(",seq:"), seq & 0xFFFFFFFFL, "marksend");
    }

    public final int markRecv(int seq) {
        Pair<Integer, Integer> val = pendingSends.get(seq);
        if (val != null) {
            int uri = val.first;
            pendingSends.remove(seq);

            // Both uptimes are truncated the same way, so two's-complement subtraction keeps the
            // difference right across an int wrap.
            int time = (int) SystemClock.uptimeMillis() - val.second;
            ProtoUnit unit = protoUnits.get(val.first);
            if (unit == null) {
                unit = new ProtoUnit();
                protoUnits.put(val.first, unit);
            }

            if (!skipTiming.get(val.first)) {
                // Falls back to the default when no entry was stored; with a 10000 ms timeout, a
                // 12000 ms reply adds only to count, while a 300 ms reply goes to respTimes.
                int timeout = sendTimes.get(seq, NetworkTimeouts.getDefaultTimeout());
                sendTimes.delete(seq);

                if (time > timeout) {
                    if (unit.count < 255) {
                        unit.count++;
                    }
                } else {
                    unit.addRespTime(time);
                }
            } else {
                // Uris in skipTiming record any positive time regardless of timeout.
                unit.addRespTime(time);
            }

            StringBuilder builder = new StringBuilder("#recv:")
                    .append(ErrorCodeNames.getErrorName(val.first))
                    .append(",seq:");
            StringBuilderHelper.appendAll(builder, seq & 0xFFFFFFFFL, ",resp time:", time);
            LogUtil.appendAndLog(builder, "ms", "marksend");
            return uri;
        }
        // 0 tells the caller the seq was unknown.
        return 0;
    }

    public final void cancel(int seq) {
        Pair<Integer, Integer> uri = pendingSends.get(seq);
        sendTimes.delete(seq);
        if (uri != null) {
            pendingSends.remove(seq);
            LogFormat.appendAndLog(new StringBuilder("#canceled:").append(ErrorCodeNames.getErrorName(uri.first)).append(",seq:"), seq & 0xFFFFFFFFL, "marksend");
        }
    }

    /**
     * Replaces any unit already stored for the uri.
     */
    public final void putUnit(int uri, ProtoUnit unit) {
        protoUnits.put(uri, unit);
        LogFacade.debug("marksend", "addProtoUnit:"
                + uri
                + ","
                + unit.count
                + ","
                + unit.respTimes.size()
                + "=>"
                + unit.respTimes);
    }

    /**
     * count holds every counted attempt for a uri, answered or not, while respTimes holds only
     * answered ones, so below the 255 cap count minus respTimes size gives the unanswered sends.
     */
    public static final class ProtoUnit {
        public int count;
        public final ArrayList<Integer> respTimes = new ArrayList<>();

        public final void addRespTime(int respTime) {
            if (count >= 255) {
                return;
            }

            // A time of 0 or less is neither counted nor stored, so a reply within the same
            // millisecond leaves the unit unchanged.
            if (respTime > 0) {
                count++;
                respTimes.add(respTime);
            }
        }
    }
}
