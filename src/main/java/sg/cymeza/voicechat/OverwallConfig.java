/*
 * Assembles network settings from one ChatConfig and exposes them through the getters of
 * IDefOverwallConfig. The constructor first gives each settings field except the two fcm ones a
 * default instance. It then replaces most of them with subclasses that hold the ChatConfig itself
 * or lists and maps taken from it, while the random proto, expire, webview, web proxy, websocket,
 * media domain fronting, nerv and lbs step settings keep their defaults. Getters return the stored
 * objects and ignore their int argument, except getFcmConfig, which chooses between two
 * SwitchValue instances; a few return null or a new empty map.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.overwall.config.IBackupLbsConfig;
import sg.cymeza.voicechat.overwall.config.IDefOverwallConfig;
import sg.cymeza.voicechat.overwall.config.IDomainConfig;
import sg.cymeza.voicechat.overwall.config.IDomainFronting;
import sg.cymeza.voicechat.overwall.config.IDomainFrontingConfig;
import sg.cymeza.voicechat.overwall.config.IDomainWhiteListConfig;
import sg.cymeza.voicechat.overwall.config.IExpireConfig;
import sg.cymeza.voicechat.overwall.config.IFcmConfig;
import sg.cymeza.voicechat.overwall.config.IGFWProbeConfig;
import sg.cymeza.voicechat.overwall.config.IGeneralConfig;
import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.IHttpLbsConfig;
import sg.cymeza.voicechat.overwall.config.ILbsStepConfig;
import sg.cymeza.voicechat.overwall.config.IMediaDomainFrontingConfig;
import sg.cymeza.voicechat.overwall.config.IMediaGeneralConfig;
import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.IProxyConfig;
import sg.cymeza.voicechat.overwall.config.IRandomProtoConfig;
import sg.cymeza.voicechat.overwall.config.ISock5Config;
import sg.cymeza.voicechat.overwall.config.ITlsConfig;
import sg.cymeza.voicechat.overwall.config.ITlsSpecConfig;
import sg.cymeza.voicechat.overwall.config.IVestBagConfig;
import sg.cymeza.voicechat.overwall.config.IWebProxyConfig;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.IWebviewConfig;

public final class OverwallConfig extends IDefOverwallConfig {


    /**
     * Each non-final settings field is reassigned later in the constructor, replacing its default
     * with a ChatConfig-backed subclass.
     */
    public DefaultVestBagConfig vestBagConfig;

    public HttpConfigImpl hostConfig;
    public TlsConfigDefaults tlsConfig;
    /**
     * This and the other final settings fields keep the default instance built in the constructor
     * for the object's whole life.
     */
    public final RandomProtoConfigImpl randomProtoConfig;
    public IProtoPaddingConfig protoPaddingConfig;
    public final ExpireConfigImpl expireConfig;

    public LocalBackupLbsConfig proxyConfig;
    public final WebviewConfigImpl webviewConfig;
    public final WebProxyConfigImpl webProxyConfig;

    public DefaultHttpLbsConfig httpLbsConfig;
    public EmptyDomainConfig domainConfig;
    public DefaultSock5Config sock5Config;
    public DomainFrontingConfigImpl domainFrontingConfig;
    public final WebSocketConfigImpl webSocketConfig;
    public final DefaultMediaDomainFrontingConfig mediaDomainFrontingConfig;

    public final NervConfigImpl nervConfig;

    public GfwProbeConfigImpl gfwProbeConfig;
    public final LbsStepConfigImpl lbsStepConfig;
    public DomainWhiteListConfigImpl domainWhiteListConfig;


    /**
     * fcmConfig comes from maxRetries and fcmBackupConfig from timeoutSeconds; both hold the same
     * instance when those values are equal.
     */
    public final SwitchValue fcmBackupConfig;
    public final SwitchValue fcmConfig;

    /**
     * titanSettings and its ids, rulesByCategory and fallbackRulesByCategory must be non-null
     * because they are iterated. A null there throws NullPointerException partway through
     * construction.
     */
    public OverwallConfig(final ChatConfig titanSettings) {
        new EmptyGeneralConfig();

        // Defaults come first so each later step only overrides what ChatConfig supplies, and
        // fields that are not overridden still return non-null.
        hostConfig = new HttpConfigImpl();
        tlsConfig = new TlsConfigDefaults();
        randomProtoConfig = new RandomProtoConfigImpl();
        proxyConfig = new LocalBackupLbsConfig();
        domainConfig = new EmptyDomainConfig();
        httpLbsConfig = new DefaultHttpLbsConfig();
        sock5Config = new DefaultSock5Config();
        webviewConfig = new WebviewConfigImpl();
        webProxyConfig = new WebProxyConfigImpl();
        protoPaddingConfig = new EmptyPaddingConfig();
        expireConfig = new ExpireConfigImpl();
        domainFrontingConfig = new DomainFrontingConfigImpl();
        webSocketConfig = new WebSocketConfigImpl();
        mediaDomainFrontingConfig = new DefaultMediaDomainFrontingConfig();
        nervConfig = new NervConfigImpl();
        vestBagConfig = new DefaultVestBagConfig();
        gfwProbeConfig = new GfwProbeConfigImpl();
        lbsStepConfig = new LbsStepConfigImpl();
        domainWhiteListConfig = new DomainWhiteListConfigImpl();

        // The TLS default is replaced by a SwitchCertInfo that holds the whole ChatConfig.
        SwitchCertInfo switchCertInfo = new SwitchCertInfo();
        switchCertInfo.certHolder = titanSettings;
        tlsConfig = switchCertInfo;

        // The backup LBS lists are shared by reference with titanSettings, so later changes to
        // those lists show through this config.
        LocalBackupLbsConfig localBackupLbsConfig = new BarcodeWriter();
        localBackupLbsConfig.backupIps = titanSettings.tagsD;
        localBackupLbsConfig.hardcodeIps = titanSettings.tagsC;
        localBackupLbsConfig.hostNames =  titanSettings.tagsB;
        localBackupLbsConfig.ipUrls = titanSettings.aliases;
        // Ports get a new list in which each int is narrowed to short, so values above 32767 wrap;
        // for example, 40000 becomes -25536.
        localBackupLbsConfig.ports = new ArrayList<>();

        for (int port : titanSettings.ids) {
            localBackupLbsConfig.ports.add((short) port);
        }
        proxyConfig = localBackupLbsConfig;

        // Domain, HTTP LBS, proto padding and GFW probe settings each keep a reference to the
        // whole ChatConfig rather than copied values.
        RandomUrlProvider domainConfigImpl = new RandomUrlProvider();
        domainConfigImpl.config = titanSettings;
        domainConfig = domainConfigImpl;

        HttpLbsConfigImpl httpLbsConfigImpl = new HttpLbsConfigImpl();
        httpLbsConfigImpl.settings = titanSettings;
        httpLbsConfig = httpLbsConfigImpl;

        // Sock5 settings take only the includes list.
        DefaultSock5Config defaultSock5Config = new Sock5ConfigImpl();
        defaultSock5Config.urls = titanSettings.includes;
        sock5Config = defaultSock5Config;

        ProtoPaddingConfigImpl protoPaddingConfigImpl = new ProtoPaddingConfigImpl();
        protoPaddingConfigImpl.settings = titanSettings;
        protoPaddingConfig = protoPaddingConfigImpl;

        // The category tag and alias maps are shared, but the rule map is rebuilt with one new
        // DomainFronting per Rule. For example, {a: [r1, r2], b: []} becomes {a: [two entries]},
        // because a category with no rules is never put into the map.
        DomainFrontingConfigImpl domainFrontingConfigImpl = new DefaultDomainFrontingConfig();
        domainFrontingConfigImpl.tagsByCategory = titanSettings.tagsByCategory;

        domainFrontingConfigImpl.rulesByCategory = new HashMap<>();
        for (Map.Entry<String, ArrayList<ChatConfig.Rule>> rule : titanSettings.rulesByCategory.entrySet()) {
            ArrayList<IDomainFronting> rulesList = new ArrayList<>();
            for (ChatConfig.Rule rule1 : rule.getValue()) {
                // A null Rule fails here with NullPointerException.
                rule1.getClass();
                rulesList.add(new DomainFrontingConfigImpl.DomainFronting());
            }
            if (!rulesList.isEmpty()) {
                domainFrontingConfigImpl.rulesByCategory.put(rule.getKey(), rulesList);
            }
        }

        domainFrontingConfigImpl.aliasesByCategory = titanSettings.aliasesByCategory;
        domainFrontingConfigImpl.fallbackRulesByCategory = new HashMap<>();
        // Fallback rules are handled the same way: one entry per Rule, and no key for an empty
        // category.
        for (Map.Entry<String, ArrayList<ChatConfig.Rule>> rule : titanSettings.fallbackRulesByCategory.entrySet()) {
            ArrayList<IDomainFronting> rulesList = new ArrayList<>();
            for (ChatConfig.Rule rule1 : rule.getValue()) {
                rule1.getClass();
                rulesList.add(new DomainFrontingConfigImpl.DomainFronting());
            }
            if (!rulesList.isEmpty()) {
                domainFrontingConfigImpl.fallbackRulesByCategory.put(rule.getKey(), rulesList);
            }
        }
        domainFrontingConfig = domainFrontingConfigImpl;

        // The whitelist default is replaced by a DefaultDomainWhiteListConfig carrying
        // blockedList.
        DomainWhiteListConfigImpl domainWhiteListConfigImpl = new DefaultDomainWhiteListConfig();
        domainWhiteListConfigImpl.blockedList = titanSettings.blockedList;

        domainWhiteListConfig = domainWhiteListConfigImpl;

        ConfidenceThresholdProvider defaultGfwProbeConfig = new ConfidenceThresholdProvider();
        defaultGfwProbeConfig.settings = titanSettings;
        gfwProbeConfig = defaultGfwProbeConfig;

        // Host and vest bag settings are built from the ChatConfig by their own constructors.
        hostConfig = new HttpConfigFromSettings(titanSettings);
        vestBagConfig = new ConfigAdapter(titanSettings);
        


        // Equal values share one SwitchValue: 3 and 3 give one instance for both fields, while 3
        // and 5 give two. The early return is required because each final field may be assigned
        // only once.
        final int maxRetries = titanSettings.maxRetries;
        final int timeoutSeconds = titanSettings.timeoutSeconds;
        if (maxRetries == timeoutSeconds) {
            fcmBackupConfig = fcmConfig = new SwitchValue(maxRetries);
            return;
        }
        fcmConfig = new SwitchValue(maxRetries);
        fcmBackupConfig = new SwitchValue(timeoutSeconds);
    }




    /**
     * General, media general, TLS spec and proxy settings are not provided and return null.
     */
    @Override
    public IGeneralConfig getGeneralConfig() {
        return null;
    }

    @Override
    public IMediaGeneralConfig getMediaGeneralConfig() {
        return null;
    }

    /**
     * The type argument is ignored, so every type gets the same HTTP settings.
     */
    @Override
    public IHttpConfig getHttpConfig(final int type) {
        return hostConfig;
    }

    @Override
    public IWebviewConfig getWebviewConfig() {
        return webviewConfig;
    }

    @Override
    public IWebProxyConfig getWebProxyConfig() {
        return webProxyConfig;
    }

    /**
     * The type argument is ignored here too.
     */
    @Override
    public ITlsConfig getTlsConfig(final int type) {
        return tlsConfig;
    }

    @Override
    public ITlsSpecConfig getTlsSpecConfig() {
        return null;
    }

    /**
     * The type argument is ignored here too.
     */
    @Override
    public IWebSocketConfig getWebSocketConfig(final int type) {
        return webSocketConfig;
    }

    @Override
    public IRandomProtoConfig getRandomProtoConfig() {
        return randomProtoConfig;
    }

    @Override
    public IProtoPaddingConfig getProtoPaddingConfig() {
        return protoPaddingConfig;
    }



    @Override
    public IExpireConfig getExpireConfig() {
        return expireConfig;
    }



    @Override
    public IBackupLbsConfig getBackupLbsConfig() {
        return proxyConfig;
    }

    @Override
    public IHttpLbsConfig getHttpLbsConfig() {
        return httpLbsConfig;
    }

    @Override
    public IDomainConfig getDomainConfig() {
        return domainConfig;
    }

    @Override
    public ISock5Config getSock5Config() {
        return sock5Config;
    }

    @Override
    public IDomainFrontingConfig getDomainFrontingConfig() {
        return domainFrontingConfig;
    }

    /**
     * Type 1 selects fcmConfig, built from maxRetries; any other value, including 0 or a negative
     * one, selects fcmBackupConfig.
     */
    @Override
    public IFcmConfig getFcmConfig(final int type) {
        return type == 1 ? fcmConfig : fcmBackupConfig;
    }

    @Override
    public IMediaDomainFrontingConfig getMediaDomainFrontingConfig() {
        return mediaDomainFrontingConfig;
    }

    @Override
    public IVestBagConfig getVestBagConfig() {
        return vestBagConfig;
    }

    @Override
    public IDomainWhiteListConfig getDomainWhiteListConfig() {
        return domainWhiteListConfig;
    }

    @Override
    public IGFWProbeConfig getGFWProbeConfig() {
        return gfwProbeConfig;
    }

    @Override
    public ILbsStepConfig getLbsStepConfig() {
        return lbsStepConfig;
    }

    @Override
    public INervConfig getNervConfig() {
        return nervConfig;
    }

    @Override
    public IProxyConfig getProxyConfig() {
        return null;
    }

    /**
     * Returns a new empty map on each call, so entries a caller adds are not kept.
     */
    @Override
    public HashMap getProxyV2Config() {
        return new HashMap();
    }
}
