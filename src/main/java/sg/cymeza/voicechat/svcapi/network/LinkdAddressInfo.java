/*
 * Holds one socket address together with area, timing, tag and overwall details. Equality and
 * hashing depend only on the socket address, so entries with the same address but other differing
 * fields collapse into one in sets and maps.
 */
package sg.cymeza.voicechat.svcapi.network;

import java.io.Serializable;
import java.net.InetSocketAddress;

public class LinkdAddressInfo implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 20210202L;
    public InetSocketAddress inetSocketAddress;
    public boolean isSameArea;
    public long generateTime;
    public long expireTime;
    public String linkdMgrTag = "";
    public String remoteWssConfigAbTag = "";
    /**
     * Not part of equals or hashCode.
     */
    public OverwallAddrEntity overwallAddrEntity;

    public LinkdAddressInfo(InetSocketAddress addr, boolean flag, long expireTime, long generateTime) {
        this.inetSocketAddress = addr;
        this.isSameArea = flag;
        this.expireTime = expireTime;
        this.generateTime = generateTime;
    }

    /**
     * Compares only inetSocketAddress; two instances whose addresses are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LinkdAddressInfo)) {
            return false;
        }
        LinkdAddressInfo info = (LinkdAddressInfo) o;
        InetSocketAddress socketAddress = info.inetSocketAddress;
        if (this.inetSocketAddress != null) {
            return this.inetSocketAddress.equals(socketAddress);
        }

        if (socketAddress == null)
            return true;

        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same single field as equals, with 0 for a null address.
        return this.inetSocketAddress == null ? 0 : this.inetSocketAddress.hashCode();
    }

    @Override
    public String toString() {
        return "LinkdAddressInfo: inetSocketAddress is "
                + inetSocketAddress + "; isSameArea is " + isSameArea + "; expireTime is " + expireTime +
                "; generateTime is " + generateTime + "; linkdMgrTag is " + linkdMgrTag + ";overwallAddrEntity=" + overwallAddrEntity;
    }
}
