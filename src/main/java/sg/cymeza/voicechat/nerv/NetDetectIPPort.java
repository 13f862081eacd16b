/*
 * Holds one address as an int, with separate TCP and UDP ports.
 */
package sg.cymeza.voicechat.nerv;

import sg.cymeza.voicechat.CrashReportCallbacks;

public final class NetDetectIPPort {

    final int mIp;

    /**
     * Ports are Java shorts, which are signed, so a port above 32767 is held as a negative value:
     * 40000 reads back as -25536.
     */
    final short mTcpPort;

    final short mUdpPort;

    public NetDetectIPPort(int ip, short tcpPort, short udpPort) {
        this.mIp = ip;
        this.mTcpPort = tcpPort;
        this.mUdpPort = udpPort;
    }

    public int getIp() {
        return mIp;
    }

    public short getTcpPort() {
        return mTcpPort;
    }

    public short getUdpPort() {
        return mUdpPort;
    }

    @Override
    public String toString() {
        return CrashReportCallbacks.appendAndGet(new StringBuilder("NetDetectIPPort{mIp=").append(mIp)
                .append(",mTcpPort=").append(mTcpPort).append(",mUdpPort="), mUdpPort, "}");
    }
}
