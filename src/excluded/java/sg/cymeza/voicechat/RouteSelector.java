/*
 * Chooses connection routes for one address. The constructor fixes the proxy list; each nextRoute
 * call takes proxies in order, turns the current one into socket addresses and then routes, and
 * returns a batch. Routes already in the route database's failed set are held in failedRoutes and
 * handed out only after every proxy is used up. connectFailed adds a route to that set and informs
 * the proxy selector, so later nextRoute calls postpone it.
 */
package sg.cymeza.voicechat;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RouteSelector {
    public List<Proxy> proxies = Collections.emptyList();
    public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();
    /**
     * Routes listed as failed in the route database, held back until no fresh route remains.
     */
    public final ArrayList failedRoutes = new ArrayList();
    public final Address address;
    public final WrappedAdapter routeDatabase;
    public final Call2 call;
    public final ConnectionEventListener eventListener;
    public int nextProxyIndex;

    public RouteSelector(Address address, WrappedAdapter routeDatabase, Call2 call, ConnectionEventListener eventListener) {
        this.address = address;
        this.routeDatabase = routeDatabase;
        this.call = call;
        this.eventListener = eventListener;
        // An explicit proxy is the only choice. Otherwise the selector's answer for the URL's URI
        // is used, and a null or empty answer becomes a single NO_PROXY.
        Proxy proxy = address.proxy;
        if (proxy != null) {
            this.proxies = Collections.singletonList(proxy);
        } else {
            URI uri = address.url.uri();
            List<Proxy> list = address.proxySelector.select(uri);
            this.proxies = list != null && !list.isEmpty() ? Util.immutableList(list) : Util.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
        }
        this.nextProxyIndex = 0;
    }

    /**
     * Trace: one DIRECT proxy, DNS returns A and B, and A has already failed. The first call
     * returns [B] and holds A. The second finds no proxy left but returns [A] and clears
     * failedRoutes. The third throws NoSuchElementException.
     */
    public final RouteSelection nextRoute() throws SocketException, UnknownHostException {
        if (this.nextProxyIndex >= this.proxies.size() && this.failedRoutes.isEmpty()) {
            throw new NoSuchElementException();
        }
        ArrayList arrayList = new ArrayList();
        while (this.nextProxyIndex < this.proxies.size()) {
            String string;
            int port;
            boolean bl = this.nextProxyIndex < this.proxies.size();
            Address address = this.address;
            if (!bl) {
                throw new SocketException("No route to " + address.url.host + "; exhausted proxy configurations: " + this.proxies);
            }
            Proxy proxy = this.proxies.get(this.nextProxyIndex++);
            // Replaced for each proxy, so it holds only the last proxy's addresses.
            this.inetSocketAddresses = new ArrayList();
            // For an HTTP proxy, the proxy itself is the target: its literal address if resolved,
            // else its host name, plus its port. DIRECT and SOCKS aim at the origin host and port.
            if (proxy.type() != Proxy.Type.DIRECT && proxy.type() != Proxy.Type.SOCKS) {
                SocketAddress socketAddress = proxy.address();
                if (!(socketAddress instanceof InetSocketAddress)) {
                    throw new IllegalArgumentException("Proxy.address() is not an InetSocketAddress: " + socketAddress.getClass());
                }
                InetSocketAddress inetSocketAddress = (InetSocketAddress)socketAddress;
                InetAddress inetAddress = inetSocketAddress.getAddress();
                string = inetAddress == null ? inetSocketAddress.getHostName() : inetAddress.getHostAddress();
                port = inetSocketAddress.getPort();
            } else {
                HttpUrl url = address.url;
                string = url.host;
                port = url.port;
            }
            if (port < 1 || port > 65535) {
                throw new SocketException("No route to " + string + ":" + port + "; port is out of range");
            }
            // SOCKS gets an unresolved address, so no local DNS lookup happens. Other cases
            // resolve here between dnsStart and dnsEnd, and an empty result throws
            // UnknownHostException.
            if (proxy.type() == Proxy.Type.SOCKS) {
                this.inetSocketAddresses.add(InetSocketAddress.createUnresolved(string, port));
            } else {
                this.eventListener.dnsStart(this.call, string);
                List<InetAddress> list2 = address.dns.lookup(string);
                if (list2.isEmpty()) {
                    throw new UnknownHostException(address.dns + " returned no addresses for " + string);
                }
                this.eventListener.dnsEnd(this.call, string, list2);
                int n2 = list2.size();
                for (int i = 0; i < n2; ++i) {
                    InetAddress inetAddress = list2.get(i);
                    this.inetSocketAddresses.add(new InetSocketAddress(inetAddress, port));
                }
            }
            int n = this.inetSocketAddresses.size();
            for (int i = 0; i < n; ++i) {
                Route route = new Route(this.address, proxy, this.inetSocketAddresses.get(i));
                WrappedAdapter wrappedAdapter = this.routeDatabase;
                boolean contains;
                // Reads the failed set under the database's lock, the same lock connectFailed
                // holds while adding.
                synchronized (wrappedAdapter) {
                    contains = ((Set)wrappedAdapter.owner).contains(route);
                }
                if (contains) {
                    this.failedRoutes.add(route);
                    continue;
                }
                arrayList.add(route);
            }
            // Stops at the first proxy with a fresh route; a proxy whose routes all failed is
            // passed over.
            if (arrayList.isEmpty()) continue;
            break;
        }
        if (arrayList.isEmpty()) {
            arrayList.addAll(this.failedRoutes);
            this.failedRoutes.clear();
        }
        return new RouteSelection(arrayList);
    }

    /**
     * Non-direct failures also go to the address's proxy selector, when one is set, with the URL,
     * the proxy address and the exception.
     */
    public final void connectFailed(Route route, IOException iOException) {
        if (route.proxy.type() != Proxy.Type.DIRECT) {
            ProxySelector proxySelector = this.address.proxySelector;
            if (proxySelector != null) {
                proxySelector.connectFailed(this.address.url.uri(), route.proxy.address(), iOException);
            }
        }
        WrappedAdapter wrappedAdapter = this.routeDatabase;
        synchronized (wrappedAdapter) {
            ((Set)wrappedAdapter.owner).add(route);
        }
    }

    /**
     * One batch from nextRoute, with nextIndex as a cursor into routes that starts at 0.
     */
    public static final class RouteSelection {
        public int nextIndex;
        public final List<Route> routes;

        public RouteSelection(ArrayList arrayList) {
            this.routes = arrayList;
        }
    }

}
