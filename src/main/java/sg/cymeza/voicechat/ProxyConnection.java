package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import sg.cymeza.voicechat.sdk.network.proxy.ProxyInfo;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;
import sg.cymeza.voicechat.svcapi.network.OverwallAddrEntity;

/**
 * One transport connection of a link (TCP, UDP, TLS, websocket, ...): the peer address, the
 * optional SOCKS proxy, the listener told of its events, the key exchange that encrypts it, and
 * the traffic counters the link managers report.
 */
public abstract class ProxyConnection {
    private static final AtomicInteger nextConnectionId = new AtomicInteger(0);

    public final InetSocketAddress address;
    public final ProxyInfo proxy;
    public final MediaRoomListener listener;
    public final KeyExchange config;
    /** Numbers connections in creation order, for the logs. */
    public final int connectionId = nextConnectionId.incrementAndGet();
    /** How the traffic is disguised; subclasses that fake a protocol set their own. */
    public LinkdTcpAddrEntity.Faker faker = LinkdTcpAddrEntity.Faker.NONE;
    public OverwallAddrEntity overwallAddr;
    public String linkdMgrTag;
    public String remoteWssConfigAbTag;
    /** The address the SOCKS proxy reported it connects from, when that one is routable. */
    public int flags;
    public int netType;
    public long startTime;
    public long connectTime;
    public long lastActiveTime;
    public long sendBytes;
    public int sendPkgCount;
    public long recvBytes;
    public int recvPkgCount;

    public ProxyConnection(InetSocketAddress address, ProxyInfo proxy, MediaRoomListener listener, KeyExchange config) {
        this.address = address;
        this.proxy = proxy;
        this.listener = listener;
        this.config = config;
    }

    public abstract boolean connect();

    public abstract void close();

    public abstract boolean send(ByteBuffer data);

    public abstract String getName();

    /** Whether sent data is still waiting to be written to the socket. */
    public abstract boolean hasPendingWrite();

    public final boolean hasProxy() {
        return proxy != null;
    }

    /** Anti-ban headers describing this connection; none unless a subclass adds some. */
    public HashMap getExtraHeaders() {
        return new HashMap();
    }
}
