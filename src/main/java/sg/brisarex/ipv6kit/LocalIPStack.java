/*
 * Flags combined in an EnumSet to report which IP stacks detection found.
 */
package sg.brisarex.ipv6kit;

/**
 * 设备IPv6协议支持情况
 */
public enum LocalIPStack {
    /**
     * 是否支持IPv4
     */
    IPV4,
    /**
     * 是否支持IPv6
     */
    IPV6,
    NAT64,
}
