/*
 * Records traffic figures for one server address: an id, server IP and port, and a type byte. It
 * also holds packet and byte counts in each direction, a duration in milliseconds, round-trip
 * time, loss rate and a text field. All values are fixed at construction and read back through
 * getters, and toString lists them in declaration order.
 */
package sg.cymeza.voicechat.nerv;

import sg.cymeza.voicechat.BuilderUtils;

public final class NervTrafficStat {

    final long mId;

    final String mServerIP;

    final int mPort;

    final byte mType;

    /**
     * Packet counts are int while byte counts are long, so byte totals past 2147483647, such as
     * 3000000000 sent bytes, still fit.
     */
    final int mSendPkg;

    final int mRecvPkg;

    final long mSendBytes;

    final long mRecvBytes;

    final long mDurationMs;

    final int mRtt;

    /**
     * Stored as a float exactly as passed, with no range enforced.
     */
    final float mLossRate;

    final String mTcpInfo;

    public NervTrafficStat(
            long id,
            String serverIP,
            int port,
            byte type,
            int sendPkg,
            int recvPkg,
            long sendBytes,
            long recvBytes,
            long durationMs,
            int rtt,
            float lossRate,
            String tcpInfo) {
        // Nothing is checked or copied; a null server IP or TCP info string is stored and later
        // printed as "null".
        this.mId = id;
        this.mServerIP = serverIP;
        this.mPort = port;
        this.mType = type;
        this.mSendPkg = sendPkg;
        this.mRecvPkg = recvPkg;
        this.mSendBytes = sendBytes;
        this.mRecvBytes = recvBytes;
        this.mDurationMs = durationMs;
        this.mRtt = rtt;
        this.mLossRate = lossRate;
        this.mTcpInfo = tcpInfo;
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
        // The chain ends after ",mTcpInfo=", and BuilderUtils.appendBoth gets the TCP info text
        // and the closing brace.
        return BuilderUtils.appendBoth(new StringBuilder("NervTrafficStat{mId=").append(mId)
                .append(",mServerIP=").append(mServerIP).append(",mPort=").append(mPort)
                .append(",mType=").append(mType).append(",mSendPkg=").append(mSendPkg)
                .append(",mRecvPkg=").append(mRecvPkg).append(",mSendBytes=").append(mSendBytes)
                .append(",mRecvBytes=").append(mRecvBytes).append(",mDurationMs=").append(mDurationMs)
                .append(",mRtt=").append(mRtt).append(",mLossRate=").append(mLossRate)
                .append(",mTcpInfo="), mTcpInfo, "}");
    }
}
