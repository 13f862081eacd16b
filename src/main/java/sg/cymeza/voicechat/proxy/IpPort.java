/*
 * Holds one IP address as an int plus two port sets, one for UDP; the sets are stored and returned
 * by reference, not copied.
 */
package sg.cymeza.voicechat.proxy;

import java.util.HashSet;

public final class IpPort {

    final int mIp;


    /**
     * Short is signed, so a port above 32767 is stored negative: 50000 becomes 50000 - 65536 =
     * -15536.
     */
    final HashSet<Short> mPorts;


    final HashSet<Short> mUdpPorts;

    public IpPort(
            int ip,
            HashSet<Short> ports,
            HashSet<Short> udpPorts) {
        this.mIp = ip;
        this.mPorts = ports;
        this.mUdpPorts = udpPorts;
    }

    public int getIp() {
        return mIp;
    }

    public HashSet<Short> getPorts() {
        return mPorts;
    }

    public HashSet<Short> getUdpPorts() {
        return mUdpPorts;
    }

    @Override
    public String toString() {
        return "IpPort{" +
                "mIp=" + mIp +
                ",mPorts=" + mPorts +
                ",mUdpPorts=" + mUdpPorts +
                "}";
    }

}
