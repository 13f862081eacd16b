/*
 * Immutable record of traffic figures: an id, a server address and port, a type byte, packet and
 * byte counts in each direction, a duration in milliseconds, a round-trip value, a loss rate and a
 * text field. The constructor stores each value as given, with no validation or derived fields,
 * and toString prints every field.
 */
package sg.cymeza.voicechat.protox;

public final class ProtoXTrafficStat {

    final long mId;
    final String mServerIP;
    final int mPort;
    /**
     * mType is a signed byte, so a raw value of 200 reads back through getType and toString as
     * -56.
     */
    final byte mType;
    final int mSendPkg;
    final int mRecvPkg;
    final long mSendBytes;
    final long mRecvBytes;
    final long mDurationMs;
    final int mRtt;
    final float mLossRate;
    final String mTcpInfo;

    /**
     * The parameters sendByte and recvByte fill mSendBytes and mRecvBytes. Every argument is
     * stored without range checks, so negative counts or durations are kept unchanged.
     */
    public ProtoXTrafficStat(long id, String serverIP, int port, byte type, int sendPkg, int recvPkg, long sendByte, long recvByte,
                             long durationMs, int rtt, float lossRate, String tcpInfo) {
        mId = id;
        mServerIP = serverIP;
        mPort = port;
        mType = type;
        mSendPkg = sendPkg;
        mRecvPkg = recvPkg;
        mSendBytes = sendByte;
        mRecvBytes = recvByte;
        mDurationMs = durationMs;
        mRtt = rtt;
        mLossRate = lossRate;
        mTcpInfo = tcpInfo;
    }

    public long getDurationMs() {
        return mDurationMs;
    }
    public long getId() {
        return mId;
    }

    public float getLossRate() {
        return mLossRate;
    }
    public int getPort() {
        return mPort;
    }
    public long getRecvBytes() {
        return mRecvBytes;
    }
    public int getRecvPkg() {
        return mRecvPkg;
    }
    public int getRtt() {
        return mRtt;
    }
    public long getSendBytes() {
        return mSendBytes;
    }
    public int getSendPkg() {
        return mSendPkg;
    }
    public String getServerIP() {
        return mServerIP;
    }
    public String getTcpInfo() {
        return mTcpInfo;
    }
    public byte getType() {
        return mType;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in declaration order.
        return "ProtoXTrafficStat{" +
            "mId=" + mId + "," +
            "mServerIP=" + mServerIP + "," +
            "mPort=" + mPort + "," +
            "mType=" + mType + "," +
            "mSendPkg=" + mSendPkg + "," +
            "mRecvPkg=" + mRecvPkg + "," +
            "mSendBytes=" + mSendBytes + "," +
            "mRecvBytes=" + mRecvBytes + "," +
            "mDurationMs=" + mDurationMs + "," +
            "mRtt=" + mRtt + "," +
            "mLossRate=" + mLossRate + "," +
            "mTcpInfo=" + mTcpInfo +
            "}";
    }

}
