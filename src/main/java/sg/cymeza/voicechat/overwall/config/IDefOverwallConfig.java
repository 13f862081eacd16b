/*
 * Entry point to the overwall config set, where each getter returns one config section. The TLS,
 * HTTP, WebSocket and FCM getters take an int index, so those sections come as numbered entries,
 * and proxy v2 configs come as a map keyed by integer.
 */
package sg.cymeza.voicechat.overwall.config;

import java.util.HashMap;

/**
 * 防封配置相关
 */
public abstract class IDefOverwallConfig {

    public abstract INervConfig getNervConfig();

    /**
     * The index picks one of several TLS entries; the valid range is left to the implementation.
     */
    public abstract ITlsConfig getTlsConfig(int index);

    public abstract IGeneralConfig getGeneralConfig();

    public abstract IRandomProtoConfig getRandomProtoConfig();

    public abstract IHttpConfig getHttpConfig(int index);

    public abstract IWebSocketConfig getWebSocketConfig(int index);

    public abstract IFcmConfig getFcmConfig(int index);

    public abstract IGFWProbeConfig getGFWProbeConfig();

    public abstract IProtoPaddingConfig getProtoPaddingConfig();

    /** 域前置配置 */
    public abstract IDomainFrontingConfig getDomainFrontingConfig();

    /** 域名白名单 */
    public abstract IDomainWhiteListConfig getDomainWhiteListConfig();

    public abstract ITlsSpecConfig getTlsSpecConfig();

    public abstract IProxyConfig getProxyConfig();

    public abstract ISock5Config getSock5Config();

    public abstract IHttpLbsConfig getHttpLbsConfig();

    public abstract IBackupLbsConfig getBackupLbsConfig();

    public abstract IExpireConfig getExpireConfig();

    public abstract IDomainConfig getDomainConfig();

    public abstract IWebviewConfig getWebviewConfig();

    public abstract ILbsStepConfig getLbsStepConfig();

    public abstract IVestBagConfig getVestBagConfig();

    public abstract IWebProxyConfig getWebProxyConfig();

    public abstract IMediaDomainFrontingConfig getMediaDomainFrontingConfig();

    public abstract IMediaGeneralConfig getMediaGeneralConfig();

    /** proxy v2 配置 */
    public abstract HashMap<Integer, IProxyV2Config> getProxyV2Config();
}
