/*
 * Summary of connection counts, average times and Wi-Fi and mobile traffic that can only be
 * written, not read back. marshall writes 15 fields in a fixed order and size is the matching
 * constant, while unmarshall is not supported. The three long fields are never marshalled and are
 * kept only in memory, where reset clears them and copyFrom carries them over.
 */
package sg.cymeza.voicechat.sdk.network.stat;

import java.nio.ByteBuffer;

import sg.cymeza.voicechat.CrashReportCallbacks;
import sg.cymeza.voicechat.Marshallable;

public class PConnectionStats implements Marshallable {
    /**
     * Defaults that the constructor and reset assign; since these statics are not final, both read
     * whatever value they hold at the time.
     */
    public static byte OS_TYPE_ANDROID = 2;
    public static byte PROTOL_VERSION_1 = 2;
    public static int URI = 2248;
    public int mAppId;
    public int mConnectSuccessTimes;
    public int mConnectTimes;
    public int mConnectUseTimeAvg;
    /**
     * Running totals kept only in memory; marshall sends the average fields, not these.
     */
    public long mConnectUseTimeTotal;
    /**
     * Not marshalled either; only reset and copyFrom touch it here.
     */
    public long mLastReportTime;
    public int mMobileTrafficIn;
    public int mMobileTrafficOut;
    public byte mPlatform;
    public byte mProtoVersion;
    public int mRequestTimes;
    public int mResponseTimes;
    public int mResponseUseTimeAvg;
    public long mResponseUseTimeTotal;
    public int mSeqId;
    public int mUid;
    public int mWifiTrafficIn;
    public int mWifiTrafficOut;

    public PConnectionStats() {
        // Sets the wire defaults, so a new object marshalls version and platform without further
        // setup.
        this.mProtoVersion = PROTOL_VERSION_1;
        this.mPlatform = OS_TYPE_ANDROID;
    }

    /**
     * Layout: uid, appId, one version byte, seqId, one platform byte, then ten ints of counts,
     * averages and traffic.
     */
    public final ByteBuffer marshall(ByteBuffer peer) {
        peer.putInt(this.mUid);
        peer.putInt(this.mAppId);
        peer.put(this.mProtoVersion);
        peer.putInt(this.mSeqId);
        peer.put(this.mPlatform);
        peer.putInt(this.mConnectTimes);
        peer.putInt(this.mConnectSuccessTimes);
        peer.putInt(this.mConnectUseTimeAvg);
        peer.putInt(this.mRequestTimes);
        peer.putInt(this.mResponseTimes);
        peer.putInt(this.mResponseUseTimeAvg);
        peer.putInt(this.mWifiTrafficIn);
        peer.putInt(this.mWifiTrafficOut);
        peer.putInt(this.mMobileTrafficIn);
        peer.putInt(this.mMobileTrafficOut);
        return peer;
    }

    public final int size() {
        // 54 = thirteen 4-byte ints (52) plus the version and platform bytes (2); it must change
        // along with marshall.
        return 54;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PConnectionStats [mUid=");
        sb.append(this.mUid);
        sb.append(", mAppId=");
        sb.append(this.mAppId);
        sb.append(", mProtoVersion=");
        sb.append(this.mProtoVersion);
        sb.append(", mSeqId=");
        sb.append(this.mSeqId);
        sb.append(", mPlatform=");
        sb.append(this.mPlatform);
        sb.append(", mConnectTimes=");
        sb.append(this.mConnectTimes);
        sb.append(", mConnectSuccessTimes=");
        sb.append(this.mConnectSuccessTimes);
        sb.append(", mConnectUseTimeAvg=");
        sb.append(this.mConnectUseTimeAvg);
        sb.append(", mRequestTimes=");
        sb.append(this.mRequestTimes);
        sb.append(", mResponseTimes=");
        sb.append(this.mResponseTimes);
        sb.append(", mResponseUseTimeAvg=");
        sb.append(this.mResponseUseTimeAvg);
        sb.append(", mWifiTrafficIn=");
        sb.append(this.mWifiTrafficIn);
        sb.append(", mWifiTrafficOut=");
        sb.append(this.mWifiTrafficOut);
        sb.append(", mMobileTrafficIn=");
        sb.append(this.mMobileTrafficIn);
        sb.append(", mMobileTrafficOut=");
        return CrashReportCallbacks.appendAndJoin(sb, this.mMobileTrafficOut, "]");
    }

    public final void unmarshall(ByteBuffer peer) {
        // Decoding is not supported; any call throws UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    /**
     * Zeroes every field, including the in-memory totals and mLastReportTime, but restores version
     * and platform to the defaults rather than 0.
     */
    public final void reset() {
        this.mUid = 0;
        this.mAppId = 0;
        this.mProtoVersion = PROTOL_VERSION_1;
        this.mSeqId = 0;
        this.mPlatform = OS_TYPE_ANDROID;
        this.mConnectTimes = 0;
        this.mConnectSuccessTimes = 0;
        this.mConnectUseTimeAvg = 0;
        this.mRequestTimes = 0;
        this.mResponseTimes = 0;
        this.mResponseUseTimeAvg = 0;
        this.mWifiTrafficIn = 0;
        this.mWifiTrafficOut = 0;
        this.mMobileTrafficIn = 0;
        this.mMobileTrafficOut = 0;
        this.mConnectUseTimeTotal = 0;
        this.mResponseUseTimeTotal = 0;
        this.mLastReportTime = 0;
    }

    public final void copyFrom(PConnectionStats pConnectionStats) {
        // A null source is a no-op and leaves this object unchanged.
        if (pConnectionStats == null) {
            return;
        }
        // Copies all 18 instance fields, the non-marshalled totals and report time included, so
        // the copy keeps the source's accumulated state.
        this.mUid = pConnectionStats.mUid;
        this.mAppId = pConnectionStats.mAppId;
        this.mProtoVersion = pConnectionStats.mProtoVersion;
        this.mSeqId = pConnectionStats.mSeqId;
        this.mPlatform = pConnectionStats.mPlatform;
        this.mConnectTimes = pConnectionStats.mConnectTimes;
        this.mConnectSuccessTimes = pConnectionStats.mConnectSuccessTimes;
        this.mConnectUseTimeAvg = pConnectionStats.mConnectUseTimeAvg;
        this.mRequestTimes = pConnectionStats.mRequestTimes;
        this.mResponseTimes = pConnectionStats.mResponseTimes;
        this.mResponseUseTimeAvg = pConnectionStats.mResponseUseTimeAvg;
        this.mWifiTrafficIn = pConnectionStats.mWifiTrafficIn;
        this.mWifiTrafficOut = pConnectionStats.mWifiTrafficOut;
        this.mMobileTrafficIn = pConnectionStats.mMobileTrafficIn;
        this.mMobileTrafficOut = pConnectionStats.mMobileTrafficOut;
        this.mConnectUseTimeTotal = pConnectionStats.mConnectUseTimeTotal;
        this.mResponseUseTimeTotal = pConnectionStats.mResponseUseTimeTotal;
        this.mLastReportTime = pConnectionStats.mLastReportTime;
    }
}
