/*
 * Immutable pairing of a BlurParams session configuration with a ProxyConfig4 media configuration.
 * The nested Builder only holds a mode and one sub-builder for each half.
 */
package sg.cymeza.voicechat;

public final class ConnectionPair {
    public final BlurParams sessionConfig;
    public final ProxyConfig4 mediaConfig;

    public ConnectionPair(BlurParams sessionConfig, ProxyConfig4 mediaConfig, int flags) {
        this.sessionConfig = sessionConfig;
        this.mediaConfig = mediaConfig;
    }

    public static final class Builder {
        public int mode;
        public ProxyConfig4.ConfigBuilder mediaConfigBuilder;
        public BlurParams.SessionConfigBuilder sessionConfigBuilder;
    }
}
