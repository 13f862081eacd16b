/*
 * Builds per-channel proxy configurations for an app from OverwallConfigManager and hands them,
 * with common settings and TLS specs, to the native Proxy in updateConfig. Strategies from
 * getProxyConfig fill a channel-keyed map first, then V2 configs replace or remove entries per
 * channel. The resulting channel set and the domain and DNS whitelists are stored in a shared
 * per-app AppState, which ProxyInfoStub reads to answer isAllowed, setProxyFlag and getProxyList.
 * The other instance queries go through the remote IProxyInfo binder when remoteService is set,
 * returning false or 0 when it is null or the call throws.
 */
package sg.cymeza.voicechat;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import sg.cymeza.voicechat.overwall.config.HttpWrapper;
import sg.cymeza.voicechat.overwall.config.IDomainFronting;
import sg.cymeza.voicechat.overwall.config.IProxyConfig;
import sg.cymeza.voicechat.overwall.config.IProxyV2Config;
import sg.cymeza.voicechat.overwall.config.IStrategy;
import sg.cymeza.voicechat.overwall.config.ITlsSpecConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.overwall.config.Proxy;
import sg.cymeza.voicechat.overwall.config.ProxyPadding;
import sg.cymeza.voicechat.overwall.config.TlsSpec;
import sg.cymeza.voicechat.overwall.config.TunnelConfig;
import sg.cymeza.voicechat.proxy.ConfigKey;
import sg.cymeza.voicechat.proxy.IpPort;
import sg.cymeza.voicechat.proxy.Logger;
import sg.cymeza.voicechat.proxy.ProxyConfig;

public final class ProxyWrapper {
    /**
     * Binder used by supportChannel, isEnable and getLocalServerPort; while it is null those
     * methods return false or 0.
     */
    public IProxyInfo remoteService;
    /**
     * Extra keys merged into the common config on each updateConfig after the built-in keys, so a
     * key here overrides the value set there.
     */
    public HashMap<ConfigKey, String> extraConfig = new HashMap<>();
    /**
     * Caches a true answer from the remote isProxyEnabled; once true, isEnable no longer calls the
     * remote service.
     */
    public boolean enabled = false;
    public Logger logger;
    /**
     * Set before startLocalServer is called, so later updateConfig calls never start the server
     * again, even if that first call threw.
     */
    public boolean localServerStarted = false;
    public final HashSet<Integer> channels;

    public ProxyWrapper() {
        this.logger = new LogcatLogger();
        this.channels = new HashSet<>();
    }

    /**
     * Copies source[name] into target under key only when the source holds a non-null value, so an
     * absent setting leaves no entry.
     */
    public static void putIfPresent(HashMap<ConfigKey, String> target, HashMap<String, String> source, String name,
            ConfigKey key) {
        String value = source.get(name);
        if (value != null) {
            target.put(key, value);
        }
    }

    // Packs the IPv4 address with its first byte in the lowest bits
    public static int parseIp(String ip) {
        try {
            byte[] address = InetAddress.getByName(ip).getAddress();
            int b0 = toUnsigned(address[0]);
            int b1 = toUnsigned(address[1]);
            int b2 = toUnsigned(address[2]);
            return toUnsigned(address[3]) << 24 | b2 << 16 | b1 << 8 | b0;
        } catch (UnknownHostException e) {
            Log.w("PR-ProxyWrapper", "str2Ip fail: " + e);
            // Input that cannot be resolved yields 0 instead of throwing.
            return 0;
        }
    }

    /**
     * Converts config URLs to proxy-library OwUrls; with allowEmpty false, entries whose URL is
     * empty are dropped. A TLS conf name of the form name:numbers gives an OwUrl built from the
     * name part and the parsed numbers; any other name converts the URL as is through OwUrl.from.
     */
    public static ArrayList<sg.cymeza.voicechat.proxy.OwUrl> toProxyUrls(boolean allowEmpty, ArrayList<OwUrl> urls) {
        ArrayList<sg.cymeza.voicechat.proxy.OwUrl> result = new ArrayList<>();
        for (OwUrl url : urls) {
            String urlValue = url.getUrl();
            if (!allowEmpty && urlValue.isEmpty()) {
                continue;
            }
            // The TLS conf name may carry a ':'-separated, comma-delimited list of numbers
            String[] tlsParts = url.getTlsConfName().split(":");
            sg.cymeza.voicechat.proxy.OwUrl proxyUrl;
            // A name with no ':' splits into one part and takes the else branch; text after a
            // second ':' is ignored because only the second part is read.
            if (tlsParts.length >= 2) {
                String[] numberParts = tlsParts[1].split(",");
                ArrayList<Integer> numbers = new ArrayList<>();
                for (String part : numberParts) {
                    int value;
                    try {
                        // Parts that fail to parse, such as the empty string between the commas in
                        // "1,,2", are skipped.
                        value = Integer.parseInt(part);
                    } catch (Throwable e) {
                        continue;
                    }
                    // Values above 1000 are scaled down by 1000
                    if (value > 1000) {
                        // For example "name:1500,300" gives [1, 300], since 1500 / 1000 is 1 by
                        // integer division.
                        value /= 1000;
                    }
                    numbers.add(Integer.valueOf(value));
                }
                proxyUrl = sg.cymeza.voicechat.proxy.OwUrl.create(url.getUrl(), url.getDfDomain(), tlsParts[0],
                        url.getExternalClient(), url.getDfMode(), numbers);
            } else {
                proxyUrl = sg.cymeza.voicechat.proxy.OwUrl.from(url);
            }
            result.add(proxyUrl);
        }
        return result;
    }

    /**
     * Returns the byte as 0..255: the low seven bits, plus 0x80 when the sign bit is set; (byte)
     * 0xC0 is -64, giving 0x40 | 0x80 = 192.
     */
    public static int toUnsigned(byte b) {
        int low = b & 0x7f;
        return b < 0 ? low | 0x80 : low;
    }

    /**
     * Asks the remote service whether the channel is allowed for the app; a null service or a
     * RemoteException gives false.
     */
    public final boolean supportChannel(int appid, int channel) {
        IProxyInfo remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                return remoteService.isAllowed(appid, channel);
            } catch (RemoteException e) {
                Log.v("PR-ProxyWrapper", "supportChannel fail: " + e);
            }
        }
        return false;
    }

    /**
     * Rebuilds the app's proxy setup in a fixed order: channel configs from strategies, then V2
     * overrides, then the AppState channel set and whitelists, then the common config and TLS
     * specs, and finally one push to the native Proxy. updateFromSwitch is only logged, and ver is
     * logged and also sent as OW_VERSION.
     */
    public final void updateConfig(int appid, boolean updateFromSwitch, int ver) {
        // Keyed by channel; a later put for the same channel replaces the earlier config.
        HashMap<Integer, ProxyConfig> configs = new HashMap<>();
        OverwallConfigManager configManager = OverwallConfigManager.instance();
        IProxyConfig config = configManager.getProxyConfig(appid);
        // Strategies are used only when a config exists and its switch is positive; otherwise
        // configs starts empty and only V2 configs can fill it.
        if (config != null && config.getSwitch() > 0) {
            String tags = config.getTags();
            // Groups every proxy address under each channel it lists, so one proxy can appear in
            // several channel lists.
            HashMap<Integer, ArrayList<IpPort>> ipListMap = new HashMap<>();
            for (Proxy ip : config.getProxies()) {
                IpPort ipPort = new IpPort(parseIp(ip.getIp()), ip.getTcpPorts(), ip.getUdpPorts());
                for (Integer channel : ip.getChannel()) {
                    if (ipListMap.containsKey(channel)) {
                        ArrayList<IpPort> ipPortlist = ipListMap.get(channel);
                        if (ipPortlist != null) {
                            ipPortlist.add(ipPort);
                        }
                        continue;
                    }
                    // The first proxy for a channel starts a new ArrayList, needed because the
                    // singleton set itself cannot be added to.
                    ipListMap.put(channel, new ArrayList<>(Collections.singleton(ipPort)));
                }
            }

            // Default URL lists, with empty URLs dropped, reused by any strategy that sets none of
            // its own.
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> defDomainFrontings = toProxyUrls(false, config.getDefDomainFronting());
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> defWebsockets = toProxyUrls(false, config.getDefWebsocket());
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> defLongPollings = toProxyUrls(false, config.getDefLongPolling());
            HttpWrapper httpWrapper = config.getDefHttpWrapper();
            ArrayList<String> defMultiWeight = config.getDefMultiWeight();
            ProxyPadding defPadding = config.getDefProxyPadding();
            short defPadToMin = 0;
            short defPadToMax = 0;
            short defExtraSmall = 0;
            short defExtraMax = 0;
            // Default padding counts only if any of its four values is positive; otherwise all
            // four defaults stay 0.
            if (defPadding.getExtraMax() > 0 || defPadding.getExtraSmall() > 0 || defPadding.getPadToMax() > 0
                    || defPadding.getPadToMin() > 0) {
                defPadToMin = defPadding.getPadToMin();
                defPadToMax = defPadding.getPadToMax();
                defExtraSmall = defPadding.getExtraSmall();
                defExtraMax = defPadding.getExtraMax();
            }

            // One cert entry built from the default TLS cert and SNI, shared by every strategy
            // channel config.
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> cert = new ArrayList<>();
            cert.add(new sg.cymeza.voicechat.proxy.OwUrl(config.getDefTlsCert(), config.getDefTlsSni()));
            for (IStrategy s : config.getStrategies()) {
                if (s == null) {
                    continue;
                }
                // A strategy's own padding replaces the default one only if any value is set
                ProxyPadding padding = s.getProxyPadding();
                short padToMin;
                short padToMax;
                short extraSmall;
                short extraMax;
                if (padding.getExtraMax() > 0 || padding.getExtraSmall() > 0 || padding.getPadToMax() > 0
                        || padding.getPadToMin() > 0) {
                    padToMin = padding.getPadToMin();
                    padToMax = padding.getPadToMax();
                    extraSmall = padding.getExtraSmall();
                    extraMax = padding.getExtraMax();
                } else {
                    padToMin = defPadToMin;
                    padToMax = defPadToMax;
                    extraSmall = defExtraSmall;
                    extraMax = defExtraMax;
                }

                // Each channel of a strategy gets its own ProxyConfig; if two strategies list the
                // same channel, the later one in the list wins.
                for (Integer channel : s.getChannel()) {
                    int channelId = channel;
                    ArrayList<sg.cymeza.voicechat.proxy.OwUrl> domainFrontings = new ArrayList<>();
                    IDomainFronting df = s.getDomainFronting();
                    // The strategy's domain fronting is used only when both host and domain are
                    // non-empty; otherwise the default list applies.
                    if (df != null && !df.getDomain().isEmpty() && !df.getHost().isEmpty()) {
                        domainFrontings.add(sg.cymeza.voicechat.proxy.OwUrl.create(df.getHost(), df.getDomain()));
                    } else {
                        domainFrontings.addAll(defDomainFrontings);
                    }

                    ArrayList<sg.cymeza.voicechat.proxy.OwUrl> websockets = new ArrayList<>();
                    String wsPath = s.getWebsocket();
                    // A non-empty websocket string replaces the default websocket list with that
                    // single entry.
                    if (TextUtils.isEmpty(wsPath)) {
                        websockets.addAll(defWebsockets);
                    } else {
                        websockets.add(new sg.cymeza.voicechat.proxy.OwUrl(wsPath));
                    }

                    ArrayList<IpPort> ipPorts = new ArrayList<>();
                    if (ipListMap.containsKey(channel)) {
                        ArrayList<IpPort> ipPortlist = ipListMap.get(channel);
                        if (ipPortlist != null) {
                            ipPorts.addAll(ipPortlist);
                        }
                    }

                    // Proxies of channel 0 serve every other channel too
                    if (channelId != 0 && ipListMap.containsKey(0)) {
                        ArrayList<IpPort> ipPortlist = ipListMap.get(0);
                        if (ipPortlist != null) {
                            ipPorts.addAll(ipPortlist);
                        }
                    }

                    // HTTP wrapper lists come from the config-wide default, not from the strategy.
                    ArrayList<String> path = httpWrapper.getPath();
                    ArrayList<String> host = httpWrapper.getHost();
                    ArrayList<String> userAgents = httpWrapper.getUserAgent();
                    ArrayList<String> transParams = httpWrapper.getContentType();
                    int interval = s.getInterval();
                    ArrayList<Byte> types = s.getOrder();
                    // Strategy configs carry an empty extra map, tunnel enable 0 and keep-alive 0,
                    // unlike V2 configs.
                    HashMap<ConfigKey, String> strategyExtraConfig = new HashMap<>();
                    configs.put(channel, new ProxyConfig(ipPorts, tags, domainFrontings, websockets, defLongPollings,
                            cert, path, host, userAgents, transParams, defMultiWeight, padToMin, padToMax, extraSmall,
                            extraMax, interval, types, (byte) 0, 0, strategyExtraConfig));
                }
            }
        }

        // V2 configs run after the strategies, so for a given channel they replace the strategy
        // config, and a switch of 0 removes that channel entirely.
        for (Map.Entry<Integer, IProxyV2Config> v2ConfigEntry : configManager.getProxyV2Config(appid).entrySet()) {
            IProxyV2Config v2Config = v2ConfigEntry.getValue();
            if (v2Config == null) {
                continue;
            }
            if (v2Config.getSwitch() == 0) {
                configs.remove(v2ConfigEntry.getKey());
                continue;
            }

            ArrayList<IpPort> proxies = new ArrayList<>();
            for (Proxy proxy : v2Config.getProxies()) {
                // Proxies with an empty IP are skipped here, while the strategy path passes every
                // proxy to parseIp.
                if (!proxy.getIp().isEmpty()) {
                    proxies.add(new IpPort(parseIp(proxy.getIp()), proxy.getTcpPorts(), proxy.getUdpPorts()));
                }
            }

            TunnelConfig tunnel = v2Config.getTunnel();
            HttpWrapper httpWrapper = v2Config.getHttpWrapper();
            ProxyPadding padding = v2Config.getPadding();
            // Only the detect settings present in the V2 extra config are forwarded as this
            // channel's extra map.
            HashMap<ConfigKey, String> detectConfig = new HashMap<>();
            HashMap<String, String> v2ExtraConfig = v2Config.getExtraConfig();
            putIfPresent(detectConfig, v2ExtraConfig, "detectType", ConfigKey.DETECT_TYPE);
            putIfPresent(detectConfig, v2ExtraConfig, "detectSessionInterval", ConfigKey.DETECT_SESSION_INTERVAL);
            putIfPresent(detectConfig, v2ExtraConfig, "detectSessionPingTimes", ConfigKey.DETECT_SESSION_PING_TIMES);
            putIfPresent(detectConfig, v2ExtraConfig, "detectSessionPingInterval", ConfigKey.DETECT_SESSION_PING_INTERVAL);
            putIfPresent(detectConfig, v2ExtraConfig, "detectDeadline", ConfigKey.DETECT_DEADLINE);
            putIfPresent(detectConfig, v2ExtraConfig, "detectStartDelay", ConfigKey.DETECT_START_DELAY);
            putIfPresent(detectConfig, v2ExtraConfig, "detectSessionPingTimeout", ConfigKey.DETECT_SESSION_PING_TIMEOUT);

            String tags = v2Config.getTags();
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> httpStreamingUrls = toProxyUrls(false, v2Config.getHttpStreaming());
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> wssUrls = toProxyUrls(false, v2Config.getWebsocket());
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> longPollingUrls = toProxyUrls(false, v2Config.getLongPolling());
            // TLS wrapper URLs keep empty entries, since allowEmpty is true here.
            ArrayList<sg.cymeza.voicechat.proxy.OwUrl> tlsUrls = toProxyUrls(true, v2Config.getTlsWrapper());
            ArrayList<String> paths = httpWrapper.getPath();
            ArrayList<String> httpHosts = httpWrapper.getHost();
            ArrayList<String> userAgents = httpWrapper.getUserAgent();
            ArrayList<String> transParams = httpWrapper.getContentType();
            ArrayList<String> multiWeight = v2Config.getMultiWeight();
            // V2 padding is taken as is, with no fallback to the default padding.
            short padToMin = padding.getPadToMin();
            short padToMax = padding.getPadToMax();
            short extraSmall = padding.getExtraSmall();
            short extraMax = padding.getExtraMax();
            int interval = v2Config.getInterval();
            ArrayList<Byte> types = v2Config.getOrder();
            // Tunnel enable is sent as byte 1 or 0, and its keep-alive duration goes in as the
            // lease interval.
            byte enable = (byte) (tunnel.getEnable() ? 1 : 0);
            int keyLeaseInterval = tunnel.getKeepAliveDuration();
            ProxyConfig proxyConfig = new ProxyConfig(proxies, tags, httpStreamingUrls, wssUrls, longPollingUrls,
                    tlsUrls, paths, httpHosts, userAgents, transParams, multiWeight, padToMin, padToMax, extraSmall,
                    extraMax, interval, types, enable, keyLeaseInterval, detectConfig);
            configs.put(v2ConfigEntry.getKey(), proxyConfig);
        }

        ProxyInfoStub.AppState appState = ProxyInfoStub.getState(appid);
        // The channel set is replaced under its own lock, so isAllowed never sees it half filled.
        synchronized (appState.channels) {
            appState.channels.clear();
            appState.channels.addAll(configs.keySet());
        }

        // The domain whitelist is kept only when channel 4 or 0 has a config; the same condition
        // decides whether the local server is started.
        boolean proxyEnabled = configs.containsKey(4) || configs.containsKey(0);

        synchronized (appState.domainWhitelistSet) {
            if (proxyEnabled) {
                String proxyDomainWhitelist = configManager.getCommonConfig(appid, "proxy_domain_whitelist").toLowerCase();
                // The set is rebuilt only when the lowercased whitelist string changes; "all"
                // leaves the set empty and is matched by its string in setProxyFlag.
                if (!appState.domainWhitelist.equals(proxyDomainWhitelist)) {
                    appState.domainWhitelist = proxyDomainWhitelist;
                    appState.domainWhitelistSet.clear();
                    if (!"all".equals(appState.domainWhitelist)) {
                        // Entries are ';'-separated and trimmed, so " a.com ; *.b.com;" gives
                        // {a.com, *.b.com}.
                        for (String item : appState.domainWhitelist.split(";")) {
                            String it = item.trim();
                            if (!TextUtils.isEmpty(it)) {
                                appState.domainWhitelistSet.add(it);
                            }
                        }
                    }
                }
            } else {
                appState.domainWhitelist = "";
                appState.domainWhitelistSet.clear();
            }
        }

        // The DNS whitelist is read before taking the lock and is kept whenever any channel has a
        // config, parsed the same way as the domain whitelist.
        String dnsWhitelist = configManager.getCommonConfig(appid, "proxy_dns_whitelist").toLowerCase();
        synchronized (appState.dnsWhitelistSet) {
            if (!configs.isEmpty()) {
                if (!appState.dnsWhitelist.equals(dnsWhitelist)) {
                    appState.dnsWhitelist = dnsWhitelist;
                    appState.dnsWhitelistSet.clear();
                    if (!"all".equals(appState.dnsWhitelist)) {
                        for (String item : appState.dnsWhitelist.split(";")) {
                            String it = item.trim();
                            if (!TextUtils.isEmpty(it)) {
                                appState.dnsWhitelistSet.add(it);
                            }
                        }
                    }
                }
            } else {
                appState.dnsWhitelist = "";
                appState.dnsWhitelistSet.clear();
            }
        }

        String dnsIps = configManager.getCommonConfig(appid, "proxy_dns_ips").toLowerCase();
        String dnsIps2 = configManager.getCommonConfig(appid, "proxy_dns_ips2").toLowerCase();
        String proxyDisableSni = configManager.getCommonConfig(appid, "proxy_disable_sni").toLowerCase();
        String proxyCipher = configManager.getCommonConfig(appid, "proxy_tls_ciphers");
        String proxyDisableTls13 = configManager.getCommonConfig(appid, "proxy_disable_tls13").toLowerCase();
        String proxySampleFactor = configManager.getCommonConfig(appid, "proxy_sample_factor");
        String dnsEnableIpv6 = configManager.getCommonConfig(appid, "proxy_dns_enable_ipv6");
        logger.LogI("PR-ProxyWrapper",
                "updateConfig appId: " + appid + " cache: " + updateFromSwitch + ", version: " + ver
                + " DnsWhiteList: " + appState.dnsWhitelistSet + " mWhiteList: + " + appState.domainWhitelistSet);

        HashMap<ConfigKey, String> commonConfig = new HashMap<>();
        commonConfig.put(ConfigKey.OW_VERSION, String.valueOf(ver));
        String dnsHostIps = dnsIps2;
        if (!dnsIps.isEmpty()) {
            String converted = dnsIps.replace('|', ';').replace(':', '|');
            if (dnsIps2.isEmpty()) {
                dnsHostIps = converted;
            } else {
                dnsHostIps = converted + ";" + dnsIps2;
            }
        }
        commonConfig.put(ConfigKey.DNS_HOST_IPS, dnsHostIps);
        commonConfig.put(ConfigKey.DNS_WHITE_LIST, dnsWhitelist);
        commonConfig.put(ConfigKey.STAT_SAMPLE_FACTOR, proxySampleFactor);
        commonConfig.put(ConfigKey.DISABLE_SNI, proxyDisableSni);
        commonConfig.put(ConfigKey.TLS_CIPHERS, proxyCipher);
        commonConfig.put(ConfigKey.DISABLE_TLS_13, proxyDisableTls13);
        commonConfig.put(ConfigKey.DNS_ENABLE_IPV6, dnsEnableIpv6);
        commonConfig.put(ConfigKey.ENABLE_POLL, configManager.getCommonConfig(appid, "proxy_enable_poll2"));
        commonConfig.put(ConfigKey.SELF_PIPE, configManager.getCommonConfig(appid, "proxy_self_pipe"));
        commonConfig.put(ConfigKey.TUNNEL_WAIT_CONNECTING, configManager.getCommonConfig(appid, "proxy_tunnel_wait_connecting"));
        HashMap<ConfigKey, String> extraConfig = this.extraConfig;
        if (extraConfig != null && !extraConfig.isEmpty()) {
            commonConfig.putAll(this.extraConfig);
        }

        // TLS specs go to the native layer as name-to-content strings; without a spec config the
        // map stays empty.
        HashMap<String, String> tlsSpecMap = new HashMap<>();
        ITlsSpecConfig tlsSpecConfig = configManager.getTlsSpecConfig(appid);
        if (tlsSpecConfig != null) {
            for (Map.Entry<String, TlsSpec> entry : tlsSpecConfig.getAllTlsSpec().entrySet()) {
                tlsSpecMap.put(entry.getKey(), entry.getValue().getContent());
            }
        }

        // Any failure from the native calls, including the server start, is logged rather than
        // thrown, and localServerStarted stays true.
        try {
            sg.cymeza.voicechat.proxy.Proxy.setProxyConfig(appid, configs, commonConfig, tlsSpecMap);
            if (proxyEnabled && !this.localServerStarted) {
                this.localServerStarted = true;
                sg.cymeza.voicechat.proxy.Proxy.startLocalServer();
            }
        } catch (Throwable e) {
            this.logger.LogE("PR-ProxyWrapper", "setProxyConfig fail: " + e);
        }
    }

    /**
     * Converts the addresses to packed IPv4 ints, dropping duplicates, and asks the native Proxy
     * to route them through the channel. An empty list does nothing, and the request is refused
     * with a warning when the remote service disallows the channel or the native library is not
     * loaded.
     */
    public final void requestProxyIp(int appid, short channel, ArrayList<InetAddress> list) {
        HashSet<Integer> ips = new HashSet<>();
        for (InetAddress address : list) {
            ips.add(parseIp(address.getHostAddress()));
        }
        if (!ips.isEmpty()) {
            if (!this.supportChannel(appid, channel) || !ProxyLibraryEnsurer.nativeLoaded) {
                this.logger.LogW("PR-ProxyWrapper", "requestProxyIp, but not support, channel: " + channel + " appId: " + appid);
                return;
            }
            sg.cymeza.voicechat.proxy.Proxy.requestProxy(appid, (byte) channel, ips);
        }
    }

    /**
     * Returns false without caching on a null service, a false answer or a RemoteException, so
     * later calls ask again.
     */
    public final boolean isEnable() {
        if (this.enabled) {
            return true;
        }
        IProxyInfo remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                return this.enabled = remoteService.isProxyEnabled();
            } catch (RemoteException e) {
                Log.v("PR-ProxyWrapper", "isEnable fail: " + e);
            }
        }
        return false;
    }

    /**
     * Port reported by the remote service, or 0 when there is no service or the call fails.
     */
    public final int getLocalServerPort() {
        IProxyInfo remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                return remoteService.getPort();
            } catch (RemoteException e) {
                Log.v("PR-ProxyWrapper", "getLocalServerPort fail: " + e);
            }
        }
        return 0;
    }

    /**
     * Process-wide ProxyWrapper, created when this holder class is first used.
     */
    public static final class InstanceHolder {
        public static final ProxyWrapper INSTANCE = new ProxyWrapper();
    }

    /**
     * Binder-side IProxyInfo answering from the per-app AppState and the native Proxy; most
     * answers are negative or empty while the native library is not loaded.
     */
    public static final class ProxyInfoStub extends IProxyInfo.Stub {
        /**
         * Guarded by its own monitor in getState; entries are added but never removed.
         */
        public static final HashMap<Integer, AppState> stateMap = new HashMap<>();
        public static final ProxyInfoStub INSTANCE;

        static {
            // attachInterface registers the stub under the descriptor, so a caller in the same
            // process gets this object back without a binder round trip.
            ProxyInfoStub stub = new ProxyInfoStub();
            stub.attachInterface(stub, "sg.cymeza.voicechat.proxy.IProxyInfo");
            INSTANCE = stub;
        }

        /**
         * Returns the app's AppState, creating and storing an empty one on first use; the map lock
         * makes concurrent callers share one instance.
         */
        public static AppState getState(int appid) {
            HashMap<Integer, AppState> states = stateMap;
            synchronized (states) {
                AppState appState = states.get(appid);
                if (appState == null) {
                    appState = new AppState();
                    states.put(appid, appState);
                }
                return appState;
            }
        }

        @Override
        public final boolean isAllowed(int appid, int channel) {
            if (!ProxyLibraryEnsurer.nativeLoaded) {
                return false;
            }
            AppState appState = getState(appid);
            synchronized (appState.channels) {
                // Channel 0 in the set allows every channel.
                return appState.channels.contains(channel) || appState.channels.contains(0);
            }
        }

        @Override
        public final boolean setProxyFlag(int appid, String host) {
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            AppState appState = getState(appid);
            synchronized (appState.domainWhitelistSet) {
                // An empty whitelist string, as set when neither channel 4 nor 0 has a config,
                // denies every host.
                if (TextUtils.isEmpty(appState.domainWhitelist)) {
                    return false;
                }
                if ("all".equals(appState.domainWhitelist)) {
                    return true;
                }
                // Matching ignores case, since the stored entries were lowercased in updateConfig
                // and the host is lowercased here.
                String lowerHost = host.toLowerCase();
                for (String value : appState.domainWhitelistSet) {
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // With entry "*.b.com" the host "x.b.com" matches by suffix while "b.com" does
                    // not, and a lone "*" is skipped by the length check.
                    if (value.equals(lowerHost)) {
                        return true;
                    }
                    // "*suffix" entries match any host ending with the suffix
                    if (value.length() > 1 && value.startsWith("*") && lowerHost.endsWith(value.substring(1))) {
                        return true;
                    }
                }
                return false;
            }
        }

        @Override
        public final int getPort() {
            if (ProxyLibraryEnsurer.nativeLoaded) {
                return sg.cymeza.voicechat.proxy.Proxy.getLocalPort();
            }
            return 0;
        }

        @Override
        public final String getHost() {
            if (ProxyLibraryEnsurer.nativeLoaded) {
                return sg.cymeza.voicechat.proxy.Proxy.getClientIp();
            }
            return "";
        }

        @Override
        public final boolean isProxyEnabled() {
            return ProxyLibraryEnsurer.nativeLoaded;
        }

        /**
         * Resolves the host through the native Proxy only if it passes the app's DNS whitelist,
         * using the same exact or '*suffix' match as setProxyFlag; otherwise returns an empty
         * list.
         */
        @Override
        public final ArrayList getProxyList(int appid, String host, boolean clientSupportsIPv16) {
            if (ProxyLibraryEnsurer.nativeLoaded && !TextUtils.isEmpty(host)) {
                AppState appState = getState(appid);
                boolean allowed = false;
                // Only the whitelist check runs under the lock; the synchronous resolve happens
                // after it is released.
                synchronized (appState.dnsWhitelistSet) {
                    if (!TextUtils.isEmpty(appState.dnsWhitelist)) {
                        if ("all".equals(appState.dnsWhitelist)) {
                            allowed = true;
                        } else {
                            String lowerHost = host.toLowerCase();
                            for (String value : appState.dnsWhitelistSet) {
                                if (TextUtils.isEmpty(value)) {
                                    continue;
                                }
                                if (value.equals(lowerHost) || value.length() > 1 && value.startsWith("*")
                                        && lowerHost.endsWith(value.substring(1))) {
                                    allowed = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (allowed) {
                    return new ArrayList<>(sg.cymeza.voicechat.proxy.Proxy.dnsResolveSync(appid, host, clientSupportsIPv16));
                }
            }
            return new ArrayList<>();
        }

        /**
         * Per-app state written by updateConfig; each set is guarded by its own monitor, and the
         * string beside a set is read and written under that set's lock.
         */
        public static final class AppState {
            public final HashSet<Integer> channels = new HashSet<>();
            public final HashSet<String> domainWhitelistSet = new HashSet<>();
            /**
             * Lowercased raw whitelist: "all" allows any host and an empty string allows none.
             */
            public String domainWhitelist = "";
            public final HashSet<String> dnsWhitelistSet = new HashSet<>();
            public String dnsWhitelist = "";
        }
    }
}
