/*
 * Immutable record of transfer statistics (packet and byte counts, time costs, request and failure
 * counts, round-trip time and a loss flag) that can be passed between Android components as a
 * Parcelable. The field-by-field constructor and the Parcel constructor each fill every field
 * exactly once. writeToParcel and the Parcel constructor must keep exactly the same order and
 * types, or values shift into the wrong fields on read. CREATOR is the entry point Android uses to
 * rebuild instances and arrays, and toString prints every field in that same order.
 */
package sg.cymeza.voicechat.protox;

import android.os.Parcel;
import android.os.Parcelable;

import sg.cymeza.voicechat.StringUtil;

public final class TitanStat implements Parcelable {
    final int mCount;

    final int mFailCount;

    final int mHighPriorityCount;

    final boolean mHasLoss;

    final int mHighPriorityTimeCostMs;

    final int mRtt;

    final int mSendPkgCnt;

    final int mRecvPkgCnt;

    final long mRecvBytes;

    final int mTimeCostMs;

    final long mDurationMs;

    final long mSendBytes;

    /**
     * Arguments follow parcel order, not field declaration order. Several adjacent parameters
     * share the int or long type, so a swapped argument still compiles; check positions carefully
     * when calling.
     */
    public TitanStat(
            int sendPkgCnt,
            int recvPkgCnt,
            long sendBytes,
            long recvBytes,
            long durationMs,
            int timeCostMs,
            int count,
            int failCount,
            int highPriorityTimeCostMs,
            int highPriorityCount,
            int rtt,
            boolean hasLoss) {
        this.mSendPkgCnt = sendPkgCnt;
        this.mRecvPkgCnt = recvPkgCnt;
        this.mSendBytes = sendBytes;
        this.mRecvBytes = recvBytes;
        this.mDurationMs = durationMs;
        this.mTimeCostMs = timeCostMs;
        this.mCount = count;
        this.mFailCount = failCount;
        this.mHighPriorityTimeCostMs = highPriorityTimeCostMs;
        this.mHighPriorityCount = highPriorityCount;
        this.mRtt = rtt;
        this.mHasLoss = hasLoss;
    }

    /**
     * Returning 0 tells Parcel that no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }
    public int getCount() {
        return mCount;
    }

    public int getFailCount() {
        return mFailCount;
    }

    public int getHighPriorityCount() {
        return mHighPriorityCount;
    }

    public boolean getHasLoss() {
        return mHasLoss;
    }

    public int getHighPriorityTimeCostMs() {
        return mHighPriorityTimeCostMs;
    }

    public int getRtt() {
        return mRtt;
    }

    public int getSendPkgCnt() {
        return mSendPkgCnt;
    }

    public int getRecvPkgCnt() {
        return mRecvPkgCnt;
    }

    public long getRecvBytes() {
        return mRecvBytes;
    }

    public int getTimeCostMs() {
        return mTimeCostMs;
    }

    public long getDurationMs() {
        return mDurationMs;
    }

    public long getSendBytes() {
        return mSendBytes;
    }

    @Override
    public String toString() {
        StringBuilder __sb = new StringBuilder("TitanStat");
        __sb.append("{mSendPkgCnt=").append(mSendPkgCnt);
        __sb.append(",mRecvPkgCnt=").append(mRecvPkgCnt);
        __sb.append(",mSendBytes=").append(mSendBytes);
        __sb.append(",mRecvBytes=").append(mRecvBytes);
        __sb.append(",mDurationMs=").append(mDurationMs);
        __sb.append(",mTimeCostMs=").append(mTimeCostMs);
        __sb.append(",mCount=").append(mCount);
        __sb.append(",mFailCount=").append(mFailCount);
        __sb.append(",mHighPriorityTimeCostMs=").append(mHighPriorityTimeCostMs);
        __sb.append(",mHighPriorityCount=").append(mHighPriorityCount);
        __sb.append(",mRtt=").append(mRtt);
        __sb.append(",mHasLoss=");
        // The last field and the closing brace are appended by StringUtil.finishToString, which
        // returns the finished string.
        return StringUtil.finishToString(__sb, mHasLoss, "}");
    }

    /**
     * Reads fields in the exact sequence that writeToParcel writes them: two ints, three longs,
     * six ints, then one byte.
     */
    public TitanStat(Parcel parcel) {
        this.mSendPkgCnt = parcel.readInt();
        this.mRecvPkgCnt = parcel.readInt();
        this.mSendBytes = parcel.readLong();
        this.mRecvBytes = parcel.readLong();
        this.mDurationMs = parcel.readLong();
        this.mTimeCostMs = parcel.readInt();
        this.mCount = parcel.readInt();
        this.mFailCount = parcel.readInt();
        this.mHighPriorityTimeCostMs = parcel.readInt();
        this.mHighPriorityCount = parcel.readInt();
        this.mRtt = parcel.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for the flag.
        this.mHasLoss = parcel.readByte() != 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.mSendPkgCnt);
        parcel.writeInt(this.mRecvPkgCnt);
        parcel.writeLong(this.mSendBytes);
        parcel.writeLong(this.mRecvBytes);
        parcel.writeLong(this.mDurationMs);
        parcel.writeInt(this.mTimeCostMs);
        parcel.writeInt(this.mCount);
        parcel.writeInt(this.mFailCount);
        parcel.writeInt(this.mHighPriorityTimeCostMs);
        parcel.writeInt(this.mHighPriorityCount);
        parcel.writeInt(this.mRtt);
        // The flag is stored as a single byte: 1 for true and 0 for false.
        parcel.writeByte(this.mHasLoss ? ((byte) 1) : ((byte) 0));
    }

    /**
     * Android looks up this static field to rebuild instances. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Creator<TitanStat> CREATOR = new Creator()
    {
        public TitanStat createFromParcel(Parcel parcel)
        {
            return new TitanStat(parcel);
        }

        public TitanStat[] newArray(int i)
        {
            return new TitanStat[i];
        }
    };
}
