/*
 * Records one message funnel trace for a chat. markStep stores timestamped steps numbered 1 to 8,
 * each naming the step expected after it, and the latest successful mark sets currentStep and
 * nextStep. toMap serialises the trace for reporting by following next-step links from step 1. It
 * returns null when that walk cannot collect as many items as are stored. toString prints every
 * field and all stored items regardless.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FunnelStat2 extends HttpTraceRecord {
    public final long funnelKey;
    public final int chatType;
    public final long chatId;
    public final long fromSeqId;
    public final long toSeqId;
    /**
     * Stored as int but always written out as an unsigned 32-bit value.
     */
    public final int sender;
    /**
     * Step and next step of the most recent successful markStep; both stay zero until the first
     * one.
     */
    public int currentStep;
    public int nextStep;
    /**
     * Keyed by step number; markStep refuses a second item for a step already present.
     */
    public final androidx.collection.LongSparseArray<FlowItem> flowItems = new androidx.collection.LongSparseArray<>();

    /**
     * One recorded step: its number, the step it links to, and its uptime value.
     */
    public static final class FlowItem {
        public final int step;
        public final int nextStep;
        public final long uptime;

        public FlowItem(int step, int nextStep, long uptime) {
            this.step = step;
            this.nextStep = nextStep;
            this.uptime = uptime;
        }

        @Override
        public final String toString() {
            return "{step=" + this.step + ",nextstep=" + this.nextStep + ",uptime=" + this.uptime + "}";
        }
    }

    public FunnelStat2(int chatType, int sender, long funnelKey, long chatId, long fromSeqId, long toSeqId) {
        this.funnelKey = funnelKey;
        this.chatType = chatType;
        this.chatId = chatId;
        this.fromSeqId = fromSeqId;
        this.toSeqId = toSeqId;
        this.sender = sender;
    }

    /**
     * Appends to the parent's text. The flow part lists stored items in ascending step order, not
     * in link order.
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder(super.toString());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.flowItems.size(); i++) {
            FlowItem flowItem = this.flowItems.valueAt(i);
            if (sb.length() > 0) {
                sb.append(",");
            }
            if (flowItem != null) {
                sb.append(flowItem.toString());
            }
        }
        builder.append(",");
        builder.append("funnelkey");
        builder.append("=");
        builder.append(this.funnelKey);
        builder.append(",");
        builder.append("chattype");
        builder.append("=");
        builder.append(this.chatType);
        builder.append(",");
        builder.append("chatid");
        builder.append("=");
        builder.append(this.chatId);
        builder.append(",");
        builder.append("fromseqid");
        builder.append("=");
        builder.append(this.fromSeqId);
        builder.append(",");
        builder.append("toseqid");
        builder.append("=");
        builder.append(this.toSeqId);
        builder.append(",");
        builder.append("sender");
        builder.append("=");
        // The mask prints sender as unsigned, for example -1 appears as 4294967295.
        builder.append(this.sender & 4294967295L);
        builder.append(",");
        builder.append("flow");
        builder.append("={");
        builder.append(sb);
        builder.append("}");
        builder.append(",");
        builder.append("currentstep");
        builder.append("=");
        builder.append(this.currentStep);
        builder.append(",");
        builder.append("nextstep");
        builder.append("=");
        builder.append(this.nextStep);
        return builder.toString();
    }

    /**
     * Returns false and changes nothing when step is outside 1..8 or already recorded; otherwise
     * it stores the item and makes it current.
     */
    public final boolean markStep(int step, int next, long uptime) {
        long unsignedUptime;
        boolean added = false;
        String str = "FunnelStat";
        if (step < 1 || step > 8) {
            LogFacade.error(str, "markStep error, step(" + step + ") is invalid.");
            return false;
        }
        // Negative uptimes keep only their low 32 bits, so -1 becomes 4294967295; non-negative
        // values pass through unchanged.
        if (uptime < 0) {
            unsignedUptime = 4294967295L & uptime;
        } else {
            unsignedUptime = uptime;
        }
        FlowItem flowItem = new FlowItem(step, next, unsignedUptime);
        long key = (long) step;
        // A duplicate step keeps the first item, so the earliest mark for a step wins.
        if (this.flowItems.get(key) != null) {
            LogFacade.error(str, "addFlowItem error, flowItem is exist, step=" + step);
        } else {
            this.flowItems.put(key, flowItem);
            added = true;
        }
        if (added) {
            this.currentStep = step;
            this.nextStep = next;
        } else {
            LogFacade.error(str, "markStep addFlowItem failed.");
        }
        return added;
    }

    @Override
    public final HashMap toMap() {
        String str = "FunnelStat";
        String flowString;
        JSONArray jsonArray = new JSONArray();
        int size = this.flowItems.size();
        // Walk the chain of steps starting from step 1
        FlowItem flowItem = this.flowItems.get(1);
        while (true) {
            String message;
            // size counts the items still owed. The walk ends when size reaches zero or the next
            // linked step is not stored.
            if (size > 0 && flowItem != null) {
                int next = flowItem.nextStep;
                JSONObject json = new JSONObject();
                try {
                    json.putOpt("step", String.valueOf(flowItem.step));
                    json.putOpt("nextstep", String.valueOf(next));
                    json.putOpt("uptime", String.valueOf(flowItem.uptime));
                } catch (JSONException e) {
                    LogFacade.error(str, "FlowItem#toJson error", e);
                    // A JSON error on any item makes the whole result null.
                    json = null;
                }
                if (json != null) {
                    jsonArray.put(json);
                    // Following nextStep puts flow in link order. For example, items 1→3 and 3→2
                    // serialise as 1, 3, 2 even though 2 sorts before 3.
                    flowItem = this.flowItems.get((long) next);
                    size--;
                    continue;
                }
                message = "getValidFlows return null.";
            } else {
                flowString = jsonArray.toString();
                // With no stored items the loop ends at once with "[]", which is not empty, so a
                // map is still returned.
                if (size == 0) {
                    LogFacade.info(str, "getValidFlows, flowString=" + flowString);
                    break;
                }
                // The chain broke early. For example, with items 1→2 and 3 stored but no step 2,
                // one item is collected, remain size is 1, and the result is null.
                message = "getValidFlows return null, size=" + this.flowItems.size() + ", remain size=" + size
                        + ", flowString=" + flowString;
            }
            LogFacade.error(str, message);
            flowString = null;
            break;
        }
        // Only the failure paths set flowString to null, so this check is what turns a broken
        // chain or JSON error into a null map.
        if (TextUtils.isEmpty(flowString)) {
            LogFacade.error(str, "getValidMap return null because flowStrings is empty.");
            return null;
        }
        // All added values are strings, and sender uses the same unsigned mask as toString.
        HashMap map = super.toMap();
        map.put("funnelkey", String.valueOf(this.funnelKey));
        map.put("chattype", String.valueOf(this.chatType));
        map.put("chatid", String.valueOf(this.chatId));
        map.put("fromseqid", String.valueOf(this.fromSeqId));
        map.put("toseqid", String.valueOf(this.toSeqId));
        map.put("sender", String.valueOf(((long) this.sender) & 4294967295L));
        map.put("flow", flowString);
        map.put("currentstep", String.valueOf(this.currentStep));
        map.put("nextstep", String.valueOf(this.nextStep));
        return map;
    }
}
