/*
 * Immutable value made of an address, a proxy and a socket address; two Routes are equal only when
 * all three parts are equal.
 */
package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address2 address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    /**
     * Address and socket address are checked eagerly and throw NullPointerException; the proxy is
     * not checked.
     */
    public Route(Address2 address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        if (address == null) {
            throw new NullPointerException("address == null");
        }
        if (inetSocketAddress == null) {
            throw new NullPointerException("inetSocketAddress == null");
        }
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = inetSocketAddress;
    }

    public boolean equals(Object obj) {
        return (obj instanceof Route) && ((Route) obj).address.equals(this.address) && ((Route) obj).proxy.equals(this.proxy) && ((Route) obj).socketAddress.equals(this.socketAddress);
    }

    public int hashCode() {
        // 527 is 17 * 31, the usual seed. With hashes 1, 2 and 3: (528 * 31 + 2) * 31 + 3 =
        // 507473.
        return ((((this.address.hashCode() + 527) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode();
    }

    /**
     * Only the socket address is shown, not the address or proxy.
     */
    public String toString() {
        return "Route{" + this.socketAddress + "}";
    }
}
