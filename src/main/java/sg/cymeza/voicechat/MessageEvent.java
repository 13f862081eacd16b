/*
 * An immutable record of one messaging action, filled in through a mutable Builder and produced by
 * build. The builder keeps a start time, and build turns it into the milliseconds elapsed at that
 * moment, which the event stores in its startTime field. The builder's toString shows the same
 * fields plus a live cost figure for logging.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import sg.ixvalin.sdk.message.datatype.CostSteps;

public final class MessageEvent {
    public final int action;
    public final int chatType;
    public final int code;
    public final CostSteps costSteps;
    public final String failMsg;
    public final long origin;
    public final int msgCount;
    public final int msgType;
    public final long reqSeqId;
    public final int retryCount;
    public final int sdkCode;
    public final long startTime;
    public final int uid;

    /**
     * Every field except action starts at zero or null; action is required, and callers set the
     * rest directly before build.
     */
    public static final class Builder {

        public final int action;
        public int chatType;
        public int code;
        public CostSteps costSteps = null;
        public String failMsg;
        public int msgCount = 0;
        public int msgType;
        public long origin;
        public long reqSeqId = 0;
        public int retryCount;
        public int sdkCode;
        public long startTime;
        public int uid;

        public Builder(int action) {
            this.action = action;
        }

        public final MessageEvent build() {
            long elapsed;
            int uid = this.uid;
            int chatType = this.chatType;
            int msgType = this.msgType;
            int retryCount = this.retryCount;
            String failMsg = this.failMsg;
            int sdkCode = this.sdkCode;
            int code = this.code;
            CostSteps costSteps = this.costSteps;
            // Calls newStep on the attached cost steps, if any, before the event takes that same
            // object.
            if (costSteps != null) {
                costSteps.newStep();
            }
            // A start time of zero means none was set and gives zero cost; otherwise the cost is
            // measured on the elapsedRealtime clock, e.g. start 1000 and now 1500 yields 500.
            if (this.startTime != 0) {
                elapsed = SystemClock.elapsedRealtime() - this.startTime;
            } else {
                elapsed = 0;
            }
            // The computed elapsed time goes in the constructor's startTime slot, so the event
            // holds a duration there, not the builder's start time.
            return new MessageEvent(this.action, uid, chatType, msgType, retryCount, failMsg, sdkCode, code, elapsed, this.origin, this.msgCount, this.reqSeqId, this.costSteps);
        }

        @Override
        public final String toString() {
            long elapsed;
            StringBuilder sb = new StringBuilder("Builder{action=");
            sb.append(this.action);
            sb.append(", uid=");
            sb.append(this.uid);
            sb.append(", source='");
            // The source entry always prints as 'null'.
            sb.append((String) null);
            sb.append('\'');
            sb.append(", chatType=");
            sb.append(this.chatType);
            sb.append(", msgType=");
            sb.append(this.msgType);
            sb.append(", retryCount=");
            sb.append(this.retryCount);
            sb.append(", failMsg='");
            sb.append(this.failMsg);
            sb.append('\'');
            sb.append(", sdkCode=");
            sb.append(this.sdkCode);
            sb.append(", code=");
            sb.append(this.code);
            // Uses the same cost rule as build but recomputes it on every call, so two logs of one
            // builder can differ.
            if (this.startTime != 0) {
                elapsed = SystemClock.elapsedRealtime() - this.startTime;
            } else {
                elapsed = 0;
            }
            sb.append(", cost=");
            sb.append(elapsed);
            sb.append(", startTime=");
            sb.append(this.startTime);
            sb.append(", origin=");
            sb.append(this.origin);
            sb.append(", msgCount=");
            sb.append(this.msgCount);
            sb.append(", reqSeqId=");
            sb.append(this.reqSeqId);
            sb.append('}');
            return sb.toString();
        }
    }

    public MessageEvent(int action, int uid, int chatType, int msgType, int retryCount, String failMsg, int sdkCode, int code, long startTime, long origin, int msgCount, long reqSeqId, CostSteps costSteps) {
        this.action = action;
        this.uid = uid;
        this.chatType = chatType;
        this.msgType = msgType;
        this.retryCount = retryCount;
        this.failMsg = failMsg;
        this.sdkCode = sdkCode;
        this.code = code;
        this.startTime = startTime;
        this.origin = origin;
        this.msgCount = msgCount;
        this.reqSeqId = reqSeqId;
        this.costSteps = costSteps;
    }
}
