/*
 * Describes one TCP connection target: a socket address, an optional proxy and a channel disguise
 * mode, plus mutable overwall and tag settings. Instances serve as keys, with equals and hashCode
 * built over the same five fields; the Javadoc on equals names the fields that are left out.
 */
package sg.cymeza.voicechat.svcapi.network;

import java.net.InetSocketAddress;
import java.util.Arrays;

import sg.cymeza.voicechat.ProxyConfig2;

public final class LinkdTcpAddrEntity {
    /**
     * Channel disguise mode; equals compares it by identity, which is exact for enum constants.
     */
    public enum Faker {
        NONE, HTTP, TLS, FCM, WEBSOCKET, CHUNKLINK, PROXY
    }

    public final InetSocketAddress addr;

    public final ProxyConfig2 proxy;

    public boolean linkdProxyForce;

    public final Faker channelFaker;

    public String linkdMgrTag = "";
    public boolean overwallAddressSet;
    public OverwallAddrEntity overwallAddr;
    /** The next address is tried 1 s after this one instead of 4 s. */
    public boolean connectActively;
    public String remoteWssConfigAbTag = "";

    public LinkdTcpAddrEntity(InetSocketAddress addr, ProxyConfig2 proxy, Faker faker) {
        this.addr = addr;
        this.proxy = proxy;
        this.channelFaker = faker;
    }

    /**
     * linkdProxyForce, linkdMgrTag, connectActively and remoteWssConfigAbTag do not count toward
     * equality. overwallAddressSet and overwallAddr do count and are mutable, so changing them
     * while the entity is a set element or map key loses it.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class; a subclass instance is never equal.
        if (o == null || LinkdTcpAddrEntity.class != o.getClass()) {
            return false;
        }
        LinkdTcpAddrEntity entity = (LinkdTcpAddrEntity) o;
        // addr and proxy are compared null-safely, so two null addresses or two null proxies
        // match.
        return (addr == entity.addr || (addr != null && addr.equals(entity.addr)))
                && (proxy == entity.proxy || (proxy != null && proxy.equals(entity.proxy)))
                && channelFaker == entity.channelFaker
                && overwallAddressSet == entity.overwallAddressSet
                && (overwallAddr == null ? entity.overwallAddr == null : overwallAddr.equals(entity.overwallAddr));
    }

    @Override
    public final int hashCode() {
        // The boolean is autoboxed into the array, and the fields are those compared in equals, so
        // equal entities hash alike.
        Object[] objects = new Object[]{addr, proxy, channelFaker, overwallAddressSet, overwallAddr};
        return Arrays.hashCode(objects);
    }

    @Override
    public final String toString() {
        // Leaves out linkdMgrTag, connectActively and remoteWssConfigAbTag.
        StringBuilder sb = new StringBuilder()
                .append("LinkdTcpAddrEntity{addr=").append(addr)
                .append(", proxy=").append(proxy)
                .append(", linkdProxyForce=").append(linkdProxyForce)
                .append(", channelFaker=").append(channelFaker)
                .append(", overwallAddressSet=").append(overwallAddressSet)
                .append(", overwallAddr=").append(overwallAddr)
                .append("}");
        return sb.toString();
    }
}
