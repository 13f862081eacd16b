/*
 * Immutable snapshot of a task's traffic over one span: packets and bytes sent and received, plus
 * the span's length in milliseconds, returned by TaskDelegate.getTrafficStat.
 */
package sg.cymeza.voicechat.titan;

public final class TrafficStat {
    /**
     * All counters are int, so each, including the byte counts, tops out at 2,147,483,647.
     */
    final int mDurationMs;
    final int mRecvBytes;
    final int mRecvPkg;
    final int mSendBytes;
    final int mSendPkg;

    /**
     * The arguments are sends before receives and packets before bytes, with the duration last;
     * toString prints them in that same order.
     */
    public TrafficStat(int mSendPkg, int mRecvPkg, int mSendBytes, int mRecvBytes, int mDurationMs) {
        this.mSendPkg = mSendPkg;
        this.mRecvPkg = mRecvPkg;
        this.mSendBytes = mSendBytes;
        this.mRecvBytes = mRecvBytes;
        this.mDurationMs = mDurationMs;
    }

    public int getDurationMs() {
        return this.mDurationMs;
    }

    public int getRecvBytes() {
        return this.mRecvBytes;
    }

    public int getRecvPkg() {
        return this.mRecvPkg;
    }

    public int getSendBytes() {
        return this.mSendBytes;
    }

    public int getSendPkg() {
        return this.mSendPkg;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TrafficStat{");
        sb.append("mSendPkg=");
        sb.append(this.mSendPkg);
        sb.append(",");
        sb.append("mRecvPkg=");
        sb.append(this.mRecvPkg);
        sb.append(",");
        sb.append("mSendBytes=");
        sb.append(this.mSendBytes);
        sb.append(",");
        sb.append("mRecvBytes=");
        sb.append(this.mRecvBytes);
        sb.append(",");
        sb.append("mDurationMs=");
        sb.append(this.mDurationMs);
        sb.append("}");
        return sb.toString();
    }
}
