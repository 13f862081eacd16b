/*
 * Keys for the string-valued settings map that Proxy.setProxyConfig hands to native code, so each
 * setting is named by a constant rather than a free-form string.
 */
package sg.cymeza.voicechat.proxy;

public enum ConfigKey {

    OW_VERSION,
    DNS_HOST_IPS,
    DNS_WHITE_LIST,
    STAT_SAMPLE_FACTOR,
    CLIENT_VERSION,
    DEVICE_ID,
    DISABLE_SNI,
    TLS_CIPHERS,
    SELF_PIPE,
    DISABLE_TLS_13,
    DNS_ENABLE_IPV6,
    ENABLE_POLL,
    TUNNEL_WAIT_CONNECTING,
    DETECT_TYPE,
    DETECT_PING_PKG,
    DETECT_PONG_PKG,
    DETECT_ADDR,
    DETECT_SESSION_INTERVAL,
    DETECT_SESSION_PING_TIMES,
    DETECT_SESSION_PING_INTERVAL,
    DETECT_SESSION_PING_TIMEOUT,
    DETECT_DEADLINE,
    DETECT_START_DELAY
}
