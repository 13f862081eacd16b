/*
 * Immutable record of sent bytes, received bytes and duration in milliseconds, with getters and a
 * toString for logging.
 */
package sg.cymeza.voicechat.nerv;

public final class TitanStat {

    final long mSendBytes;
    final long mRecvBytes;
    final long mDurationMs;

    public TitanStat(long sendBytes, long recvBytes, long durationMs) {
        this.mSendBytes = sendBytes;
        this.mRecvBytes = recvBytes;
        this.mDurationMs = durationMs;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public long getRecvBytes() {
        return mRecvBytes;
    }

    public long getSendBytes() {
        return mSendBytes;
    }

    /**
     * Prints send, receive and then duration, which is declaration order, not the order of the
     * getters above.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TitanStat{");
        sb.append("mSendBytes=").append(mSendBytes).append(",");
        sb.append("mRecvBytes=").append(mRecvBytes).append(",");
        sb.append("mDurationMs=").append(mDurationMs);
        sb.append("}");
        return sb.toString();
    }

}
