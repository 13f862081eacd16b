/*
 * Describes one proxy endpoint: an IP string, the channel ids it serves, and its TCP and UDP port
 * sets. The sets are stored and returned by reference.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.HashSet;

public final class Proxy {

    final HashSet<Integer> mChannel;

    final String mIp;

    /**
     * Java short is signed, so a port above 32767 is held as a negative value: 443 stays 443, but
     * 50000 is stored as -15536.
     */
    final HashSet<Short> mTcpPorts;

    final HashSet<Short> mUdpPorts;

    /**
     * Keeps the caller's set objects themselves, so changes the caller later makes to those sets
     * show through the getters.
     */
    public Proxy(HashSet<Integer> channel, String ip, HashSet<Short> tcpPorts, HashSet<Short> udpPorts) {
        this.mChannel = channel;
        this.mIp = ip;
        this.mTcpPorts = tcpPorts;
        this.mUdpPorts = udpPorts;
    }

    /**
     * Returns the stored set itself, not a copy; changing it changes this Proxy.
     */
    public HashSet<Integer> getChannel() {
        return mChannel;
    }

    public String getIp() {
        return mIp;
    }

    public HashSet<Short> getTcpPorts() {
        return mTcpPorts;
    }

    public HashSet<Short> getUdpPorts() {
        return mUdpPorts;
    }

    /**
     * HashSet printing order is not fixed, so two equal Proxy objects can produce different
     * strings.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Proxy{");
        sb.append("mChannel=");
        sb.append(mChannel);
        sb.append(",");
        sb.append("mIp=");
        sb.append(mIp);
        sb.append(",");
        sb.append("mTcpPorts=");
        sb.append(mTcpPorts);
        sb.append(",");
        sb.append("mUdpPorts=");
        sb.append(mUdpPorts);
        sb.append("}");
        return sb.toString();
    }
}
