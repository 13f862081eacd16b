/*
 * One detection sample: a type byte, with round-trip time and loss stored as shorts and read
 * through getters.
 */
package sg.cymeza.voicechat.nerv;

import sg.cymeza.voicechat.CrashReportCallbacks;

public final class NetDetectStat {

    final byte mType;

    /**
     * As signed shorts, rtt and loss top out at 32767; a larger int narrowed by a cast wraps to a
     * negative value.
     */
    final short mRtt;

    final short mLoss;

    public NetDetectStat(byte type, short rtt, short loss) {
        this.mType = type;
        this.mRtt = rtt;
        this.mLoss = loss;
    }

    public short getLoss() {
        return mLoss;
    }

    public short getRtt() {
        return mRtt;
    }

    public byte getType() {
        return mType;
    }

    @Override
    public String toString() {
        return CrashReportCallbacks.appendAndGet(new StringBuilder("NetDetectStat{mType=").append(mType)
                .append(",mRtt=").append(mRtt).append(",mLoss="), mLoss, "}");
    }
}
