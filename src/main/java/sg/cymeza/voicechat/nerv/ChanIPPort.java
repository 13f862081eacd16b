/*
 * Describes one server address: an int IP and six separate port lists, one per transport kind
 * (TCP, QUIC, TFRC, AES TCP, TLS TCP, Bravo). Values are stored exactly as passed, with the lists
 * held by reference and not copied. toString prints them for logs.
 */
package sg.cymeza.voicechat.nerv;

import java.util.ArrayList;

public final class ChanIPPort {
    /**
     * ip
     */
    final int mIp;

    /**
     * tcp port
     */
    final ArrayList<Short> mTcpPorts;

    /**
     * quic port
     */
    final ArrayList<Short> mQuicPorts;

    /**
     * tfrc port
     */
    final ArrayList<Short> mTfrcPorts;

    /**
     * aes tcp port
     */
    final ArrayList<Short> mAesTcpPorts;

    /**
     * tls tcp port
     */
    final ArrayList<Short> mTlsTcpPorts;

    /**
     * bravo port
     */
    final ArrayList<Short> mBravoPorts;

    /**
     * 构造函数
     */
    public ChanIPPort(int ip, ArrayList<Short> tcpPorts, ArrayList<Short> quicPorts, ArrayList<Short> tfrcPorts, ArrayList<Short> aesTcpPorts, ArrayList<Short> tlsTcpPorts, ArrayList<Short> bravoPorts) {
        // Nothing is validated, so a null or empty list is stored as is.
        this.mIp = ip;
        this.mTcpPorts = tcpPorts;
        this.mQuicPorts = quicPorts;
        this.mTfrcPorts = tfrcPorts;
        this.mAesTcpPorts = aesTcpPorts;
        this.mTlsTcpPorts = tlsTcpPorts;
        this.mBravoPorts = bravoPorts;
    }

    public ArrayList<Short> getAesTcpPorts() {
        return mAesTcpPorts;
    }

    public ArrayList<Short> getBravoPorts() {
        return mBravoPorts;
    }

    public int getIp() {
        return mIp;
    }

    public ArrayList<Short> getQuicPorts() {
        return mQuicPorts;
    }

    /**
     * Ports are Java shorts, which are signed, so a port above 32767 comes back negative. For
     * example, 50000 reads as -15536, and Short.toUnsignedInt recovers 50000.
     */
    public ArrayList<Short> getTcpPorts() {
        return mTcpPorts;
    }

    public ArrayList<Short> getTfrcPorts() {
        return mTfrcPorts;
    }

    public ArrayList<Short> getTlsTcpPorts() {
        return mTlsTcpPorts;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("ChanIPPort{");
        // The IP is printed as a plain decimal int, not in dotted form.
        builder.append("mIp=").append(mIp).append(",");
        builder.append("mTcpPorts=").append(mTcpPorts).append(",");
        builder.append("mQuicPorts=").append(mQuicPorts).append(",");
        builder.append("mTfrcPorts=").append(mTfrcPorts).append(",");
        builder.append("mAesTcpPorts=").append(mAesTcpPorts).append(",");
        builder.append("mTlsTcpPorts=").append(mTlsTcpPorts).append(",");
        builder.append("mBravoPorts=").append(mBravoPorts);
        builder.append("}");
        return builder.toString();
    }
}
