package sg.cymeza.voicechat;

import java.net.InetSocketAddress;
import java.util.List;

/** A linkd server: one ip with its ports, handed out one socket address at a time. */
public final class ServerAddress {
    public final long createdAt;
    public final String ip;
    public int[] ports = new int[0];
    public final long duration;
    public final boolean sameSubnet;
    public String hostLabel = "";
    private int nextPort;

    public ServerAddress(long createdAt, String ip, boolean sameSubnet) {
        this.createdAt = createdAt;
        this.ip = ip;
        this.duration = 0L;
        this.sameSubnet = sameSubnet;
    }

    public ServerAddress(long createdAt, String ip, List<Short> ports, long duration, boolean sameSubnet) {
        this.createdAt = createdAt;
        this.ip = ip;
        this.duration = duration;
        this.sameSubnet = sameSubnet;
        if (ports != null) {
            this.ports = new int[ports.size()];
            for (int i = 0; i < this.ports.length; i++) {
                this.ports[i] = ports.get(i) & 0xffff;
            }
        }
    }

    /** The next unused port of this server as a socket address, or null when none is left. */
    public synchronized InetSocketAddress nextSocketAddress() {
        if (ip == null || ip.isEmpty() || ports == null || nextPort >= ports.length) {
            return null;
        }
        try {
            return new InetSocketAddress(ip, ports[nextPort++]);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "ServerAddress{ip=" + ip + ", ports=" + java.util.Arrays.toString(ports) + ", sameSubnet=" + sameSubnet
                + ", hostLabel=" + hostLabel + "}";
    }
}
