/*
 * Chooses the next connection strategy to try for LBS or linkd traffic from per-platform switches
 * in OverwallConfigManager and AppConfig2. The switches become suppliers and flags. nextStrategy
 * builds a fresh list of enabled Strategy objects in a fixed order and advances a stored index
 * through it, so repeated calls cycle through the enabled ones. The indices live on the
 * SingletonHolder instance and start at -1, which makes the first pick random. Strategy subclasses
 * query the same config manager on every call, using channel 1 for LBS data and channel 2 for
 * linkd data.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

import sg.cymeza.voicechat.overwall.config.IIpPort;
import sg.cymeza.voicechat.overwall.config.IProxyConfig;
import sg.cymeza.voicechat.overwall.config.IWebSocketConfig;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.svcapi.network.LinkdTcpAddrEntity;

public final class LbsStrategySelector {

    /**
     * True only when the proxy wrapper is enabled and supports the current platform on channel 1
     * when useLbsKey is true, or on channel 2 otherwise.
     */
    public static boolean isOverwallEnabled(boolean useLbsKey) {
        return ProxyWrapper.InstanceHolder.INSTANCE.isEnable()
                && ProxyWrapper.InstanceHolder.INSTANCE.supportChannel(AppConfig2.getInstance().platformId, useLbsKey ? 1 : 2);
    }

    /**
     * Reads the entry under the key ending in 2, for LBS when isLbs is true and for linkd
     * otherwise. It falls back to the plain key only when that entry is null or empty. Returns
     * null when the wrapper is disabled, when neither key has a value, or when the value has fewer
     * than two fields.
     */
    public static OwUrl getOverwallUrl(boolean isLbs) {
        if (!ProxyWrapper.InstanceHolder.INSTANCE.isEnable()) {
            return null;
        }

        OverwallConfigManager overwallConfigManager = OverwallConfigManager.instance();
        String config;
        if (!isLbs) {
            config = overwallConfigManager.getCommonConfig(AppConfig2.getInstance().platformId, "df_linkd2");
            if (TextUtils.isEmpty(config)) {
                config = overwallConfigManager.getCommonConfig(AppConfig2.getInstance().platformId, "df_linkd");
            }
        } else {
            config = overwallConfigManager.getCommonConfig(AppConfig2.getInstance().platformId, "df_lbs2");
            if (TextUtils.isEmpty(config)) {
                config = overwallConfigManager.getCommonConfig(AppConfig2.getInstance().platformId, "df_lbs");
            }
        }

        // Fields are separated by '|'; the first two are required, the rest default to empty or 0
        if (!TextUtils.isEmpty(config)) {
            // String.split drops trailing empty fields, so "a|b||" gives two parts and passes the
            // check below, while "a" gives one part and leads to null.
            String[] split = config.split("\\|");
            if (split.length >= 2) {
                String url = split[0];
                String host = split[1];
                // A missing third field becomes an empty user string.
                String user = split.length >= 3 ? split[2] :  "";
                int port = 0;
                int type = 0;
                if (split.length >= 4) {
                    // Text that is not a number leaves the value at 0. For "u|h||abc|7", user is
                    // empty, the port parse fails so port stays 0, and type becomes 7.
                    try {
                        port = Integer.parseInt(split[3]);
                    } catch (Throwable e) {
                    }
                }
                if (split.length >= 5) {
                    try {
                        type = Integer.parseInt(split[4]);
                    } catch (Throwable e) {
                    }
                }
                // Field 1 is passed as OwUrl's first argument and field 0 as its second; keep this
                // order in line with the constructor.
                return new OwUrl(host, url, user, port, type);
            }
        }
        return null;
    }

    /**
     * Keeps only entries whose URL is non-empty, in their original order. A null or empty input
     * yields null, while a non-empty input with no usable URLs yields an empty list.
     */
    public static ArrayList<OwUrl> filterValidUrls(ArrayList<OwUrl> arrayList) {
        if (arrayList != null && !arrayList.isEmpty()) {
            ArrayList<OwUrl> validUrls = new ArrayList<>();
            for (int i = 0; i < arrayList.size(); i++) {
                if (!TextUtils.isEmpty(arrayList.get(i).getUrl())) {
                    validUrls.add(arrayList.get(i));
                }
            }
            return validUrls;
        }
        return null;
    }

    /**
     * Lists every strategy currently on for the LBS side, in the order HTTP, TLS, FCM, WebSocket,
     * chunk link, proxy. Unlike nextStrategy it does no rotation, and it returns a new list on
     * each call, empty when nothing is on.
     */
    public static ArrayList<Strategy> buildLbsStrategies(boolean remoteConfigEnableWs) {
        ArrayList<Strategy> list = new ArrayList<>();
        // HTTP, TLS and FCM need a switch value of exactly 1 here, while the WebSocket check below
        // accepts any positive value.
        if (OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1) {
            list.add(new HttpStrategy((byte) 14, "STEP14"));
            YYLog.info("lorlator-net-lbs", "allLbsStrategies add httpFaker");
        }
        if (OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1) {
            // TLS, WebSocket and chunk link are added only when the native library is loaded;
            // HTTP, FCM and proxy do not check it.
            boolean isUseJni = ProxyLibraryEnsurer.nativeLoaded;
            if (isUseJni) {
                list.add(new TlsStrategy((byte) 15, "STEP15"));
                YYLog.info("lorlator-net-lbs", "allLbsStrategies add tlsFaker");
            }
        }
        if (OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1) {
            list.add(new FcmStrategy((byte) 16, "STEP16"));
            YYLog.info("lorlator-net-lbs", "allLbsStrategies add fcmFaker");
        }
        boolean isWsEnabled = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 1).getSwitch() > 0;
        // WebSocket is added when either the remote flag or the channel-1 switch is on, but only
        // while enableRetry is set.
        if ((remoteConfigEnableWs || isWsEnabled) && AppConfig2.getInstance().enableRetry) {
            boolean isUseJni = ProxyLibraryEnsurer.nativeLoaded;
            if (isUseJni) {
                WebSocketStrategy webSocketStrategy = new WebSocketStrategy((byte) 17, "STEP17");
                // The two flags keep apart the config switch and the remote flag; the constructor
                // alone would leave them at true and false.
                webSocketStrategy.enabled = isWsEnabled;
                webSocketStrategy.remoteEnabled = remoteConfigEnableWs;
                list.add(webSocketStrategy);
                YYLog.info("lorlator-net-lbs", "allLbsStrategies add websocketFaker overwallconfig:" + isWsEnabled + ", remoteConfig:" + remoteConfigEnableWs);
            }
        }
        // Chunk link also needs a parsed LBS overwall URL, and getOverwallUrl reads and parses the
        // config afresh on each call.
        if (AppConfig2.getInstance().enableReporting && getOverwallUrl(true) != null) {
            boolean isUseJni = ProxyLibraryEnsurer.nativeLoaded;
            if (isUseJni) {
                list.add(new ChunkLinkStrategy((byte) 18, "STEP18"));
                YYLog.info("lorlator-net-lbs", "allLbsStrategies add clFaker");
            }
        }
        // The proxy entry needs channel 1 support; ProxyStrategy sets its own type 19 and name.
        if (isOverwallEnabled(true) && ProxyWrapper.InstanceHolder.INSTANCE.isEnable()) {
            list.add(new ProxyStrategy());
            YYLog.info("lorlator-net-lbs", "allLbsStrategies add proxyFaker");
        }
        return list;
    }

    /**
     * Yields one Boolean per strategy kind for nextStrategy; get returns Boolean whatever T is.
     */
    public interface BooleanSupplier<T> {
        Boolean get();
    }

    /**
     * Builds the list of enabled strategies, advances the rotation index for this side and returns
     * the strategy at the new position, or null when nothing is on. The order here is TLS, HTTP,
     * FCM, WebSocket, chunk link, proxy, which differs from buildLbsStrategies; changing it
     * changes which strategy follows which. Fresh Strategy objects are created on every call, so
     * field changes made on a returned strategy do not carry over to the next one.
     */
    public final Strategy nextStrategy(
            BooleanSupplier<Boolean> switchSupplier,
            BooleanSupplier<Boolean> tlsSupplier,
            BooleanSupplier<Boolean> fcmSupplier,
            BooleanSupplier<Boolean> wsSupplier,
            boolean chunkLink,
            boolean proxy,
            boolean isLbs) {
        YYLog.info("lorlator-net-lbs", "nextStrategy Begin");
        ArrayList<Strategy> strategyList = new ArrayList<>();
        if (tlsSupplier.get()) {
            strategyList.add(new TlsStrategy((byte) 15, "STEP15"));
            YYLog.info("lorlator-net-lbs", "nextStrategy add tlsFaker");
        }
        if (switchSupplier.get()) {
            strategyList.add(new HttpStrategy((byte) 14, "STEP14"));
            YYLog.info("lorlator-net-lbs", "nextStrategy add httpFaker");
        }
        if (fcmSupplier.get()) {
            strategyList.add(new FcmStrategy((byte) 16, "STEP16"));
            YYLog.info("lorlator-net-lbs", "nextStrategy add fcmFaker");
        }
        if (wsSupplier.get()) {
            strategyList.add(new WebSocketStrategy((byte) 17, "STEP17"));
            YYLog.info("lorlator-net-lbs", "nextStrategy add websocketFaker");
        }
        if (chunkLink) {
            strategyList.add(new ChunkLinkStrategy((byte) 18, "STEP18"));
            YYLog.info("lorlator-net-lbs", "nextStrategy add clFaker");
        }
        if (proxy) {
            strategyList.add(new ProxyStrategy());
            YYLog.info("lorlator-net-lbs", "nextStrategy add proxyFaker");
        }

        // Rotates to the strategy after the last one used, starting from a random one
        int idx = isLbs ? linkdIndex : lbsIndex;
        // With an empty list nothing is stored, so the index keeps its previous value for the next
        // call.
        if (!strategyList.isEmpty()) {
            // -1 marks a side with no pick yet. A random start inside the list is chosen and then
            // incremented below, so the first result is random as well. With size 3 and a random
            // 2, the first pick is (2 + 1) % 3 = 0.
            if (idx == -1) {
                int nextIndex = strategyList.size();
                if (nextIndex <= 0) {
                    idx = 0;
                } else {
                    // A new Random is seeded from the current time in milliseconds for each first
                    // pick.
                    Random rand = new Random(System.currentTimeMillis());
                    idx = rand.nextInt(nextIndex);
                }
                YYLog.info("lorlator-net-lbs", "random nextStrategy stratgy:\" + nextStrategy");
            }

            // The modulo keeps the index in range even if the list has shrunk since the last call:
            // a stored 3 with a list now of size 2 gives (3 + 1) % 2 = 0. Because the list is
            // rebuilt each time, the same index can name a different strategy after the switches
            // change.
            idx = (idx + 1) % strategyList.size();
            Strategy selected = strategyList.get(idx);
            // The LBS call (isLbs true) reads and writes linkdIndex, and the linkd call reads and
            // writes lbsIndex, so each side keeps its own rotation.
            if (isLbs) {
                linkdIndex = idx;
            } else {
                lbsIndex = idx;
            }

            YYLog.info("lorlator-net-lbs", MessageBuilder2.concat("nextStrategy stratgy:", idx, ", ").append(selected.getFaker().name()).toString());
            return selected;

        }
        YYLog.info("lorlator-net-lbs", "nextStrategy return null finally");
        return null;
    }

    /**
     * Picks the next strategy for the linkd side from the channel-2 switches, where any positive
     * value counts as on. wsSwitch and wsConfig are logged and copied onto a returned WebSocket
     * strategy. wsConfig can also turn WebSocket on by itself.
     */
    public final Strategy nextLinkdStrategy(int wsSwitch, boolean wsConfig) {
        YYLog.info("lorlator-net-lbs", "nextStrategyLinkd remoteConfigEnableWs:" + wsConfig + " remoteConfigWsSwitch:" + wsSwitch);

        boolean httpConfig = OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 2).getSwitch() > 0;
        // TLS, WebSocket and chunk link also need the native library here, as on the LBS side.
        boolean tlsConfig = OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 2).getSwitch() > 0 && ProxyLibraryEnsurer.nativeLoaded;
        boolean fcmConfig = OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 2).getSwitch() > 0;
        boolean wsConfigEnabled = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 2).getSwitch() > 0;
        boolean wsConfig2 = (wsConfig || wsConfigEnabled) && AppConfig2.getInstance().enableRetry && ProxyLibraryEnsurer.nativeLoaded;
        // Uses the linkd overwall URL, since isLbs is false.
        boolean chunkLink = AppConfig2.getInstance().enableReporting && getOverwallUrl(false) != null && ProxyLibraryEnsurer.nativeLoaded;
        boolean proxy = isOverwallEnabled(false) && ProxyWrapper.InstanceHolder.INSTANCE.isEnable();
        // A second way to enable the proxy: the wrapper is on and supports channel 12. When this
        // holds, the returned proxy strategy is switched to mode 2 below.
        boolean proxyMode2 = ProxyWrapper.InstanceHolder.INSTANCE.isEnable()
                && ProxyWrapper.InstanceHolder.INSTANCE.supportChannel(AppConfig2.getInstance().platformId, 12) != false && ProxyWrapper.InstanceHolder.INSTANCE.isEnable() != false;

        // The WebSocket flag is wrapped in BooleanResult2 rather than ConstantWebSocketSupplier.
        // With isLbs false, the rotation uses lbsIndex.
        Strategy strategy = nextStrategy(
                new ConstantSwitchSupplier(httpConfig),
                new ConstantTlsSupplier(tlsConfig),
                new ConstantFcmSupplier(fcmConfig),
                new BooleanResult2(wsConfig2),
                chunkLink,
                (proxy || proxyMode2), false);

        if (strategy != null) {
            // nextStrategy builds WebSocket strategies with default fields (enabled true,
            // remoteEnabled false, wsSwitch 0), so the actual values are set only on the object
            // being returned.
            if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.WEBSOCKET) {
                strategy.enabled = wsConfigEnabled;
                strategy.remoteEnabled = wsConfig;
                strategy.wsSwitch = wsSwitch;
            }
            if (strategy.getFaker() == LinkdTcpAddrEntity.Faker.PROXY) {
                // Mode 2 is set whenever the channel-12 path is on, even if the channel-2 proxy
                // path is on too; getSwitch2 then returns 2 instead of 1.
                if (proxyMode2 && (strategy instanceof ProxyStrategy)) {
                    ((ProxyStrategy)strategy).proxyMode = 2;
                }
            }
        }

        return strategy;
    }

    /**
     * Picks the next strategy for the LBS side from the channel-1 switches and rotates with
     * linkdIndex.
     */
    public final Strategy nextLbsStrategy() {
        YYLog.info("lorlator-net-lbs", "nextStrategyLBS");
        // As in buildLbsStrategies, HTTP, TLS and FCM need a switch of exactly 1 while WebSocket
        // accepts any positive value; here no remote flag can turn WebSocket on.
        boolean isEnableHttpIp = OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1;
        boolean isEnableTlsIp = OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1 && ProxyLibraryEnsurer.nativeLoaded;
        boolean isEnableFcmIp = OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 1).getSwitch() == 1;
        boolean isEnableWs = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 1).getSwitch() > 0 && AppConfig2.getInstance().enableRetry && ProxyLibraryEnsurer.nativeLoaded;
        boolean isEnableChunkLink = AppConfig2.getInstance().enableReporting && getOverwallUrl(true) != null && ProxyLibraryEnsurer.nativeLoaded;
        boolean isEnableProxy = isOverwallEnabled(true) && ProxyWrapper.InstanceHolder.INSTANCE.isEnable();
        // A returned WebSocket strategy keeps its default fields, since nothing here sets enabled,
        // remoteEnabled or wsSwitch.
        return nextStrategy(
                new ConstantSwitchSupplier(isEnableHttpIp),
                new ConstantTlsSupplier(isEnableTlsIp),
                new ConstantFcmSupplier(isEnableFcmIp),
                new ConstantWebSocketSupplier(isEnableWs),
                isEnableChunkLink, isEnableProxy, true);
    }

    /**
     * One way of reaching the servers, identified by a type byte, a name and a Faker kind.
     * Subclasses read their data from OverwallConfigManager on each call rather than storing it,
     * so results follow config changes.
     */
    public abstract static class Strategy {
        public final byte type;
        public final String name;
        /**
         * Defaults to true; the selectors overwrite it only on WebSocket strategies, with the
         * config switch state.
         */
        public boolean enabled = true;
        /**
         * Remote WebSocket flag copied in by a selector; false otherwise.
         */
        public boolean remoteEnabled;
        /**
         * Remote WebSocket switch value copied in by nextLinkdStrategy; 0 otherwise.
         */
        public int wsSwitch;

        public Strategy(byte type, String name) {
            this.type = type;
            this.name = name;
        }

        /**
         * The FCM, WebSocket, chunk-link and proxy subclasses return null for both address lists,
         * so callers must handle null.
         */
        public abstract ArrayList<IIpPort> getLinkdIps();

        public abstract ArrayList<IIpPort> getLbsIps();

        /**
         * Linkd-side switch value. Config-backed subclasses read it from channel 2, chunk link
         * always reports 1, and proxy reports its proxyMode.
         */
        public abstract int getSwitch2();

        public abstract LinkdTcpAddrEntity.Faker getFaker();

        /**
         * Empty tags by default; every subclass shown overrides both methods.
         */
        public String getLinkdTags() { return ""; }
        public String getLbsTags() { return ""; }
    }

    /**
     * Each method reads the HTTP config: channel 2 for linkd addresses, switch and tags, and
     * channel 1 for LBS addresses and tags.
     */
    public static final class HttpStrategy extends Strategy {
        public HttpStrategy(byte type, String name) {
            super(type, name);
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 2).getRandomLinkdIpList();
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 1).getRandomLbsIpList();
        }

        @Override
        public final int getSwitch2() {
            return OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 2).getSwitch();
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.HTTP;
        }

        @Override
        public final String getLinkdTags() {
            return OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 2).getTags();
        }

        @Override
        public final String getLbsTags() {
            return OverwallConfigManager.instance().getHttpConfig(AppConfig2.getInstance().platformId, 1).getTags();
        }
    }

    /**
     * Same pattern as HttpStrategy, reading the TLS config instead.
     */
    public static final class TlsStrategy extends Strategy {
        public TlsStrategy(byte type, String name) {
            super(type, name);
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 2).getRandomLinkdIpList();
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 1).getRandomLbsIpList();
        }

        @Override
        public final int getSwitch2() {
            return OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 2).getSwitch();
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.TLS;
        }

        @Override
        public final String getLinkdTags() {
            return OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 2).getTags();
        }

        @Override
        public final String getLbsTags() {
            return OverwallConfigManager.instance().getTlsConfig(AppConfig2.getInstance().platformId, 1).getTags();
        }
    }

    /**
     * Has no address lists; only its switch and tags come from the FCM config.
     */
    public static final class FcmStrategy extends Strategy {
        public FcmStrategy(byte type, String name) {
            super(type, name);
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return null;
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return null;
        }

        @Override
        public final int getSwitch2() {
            return OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 2).getSwitch();
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.FCM;
        }

        @Override
        public final String getLinkdTags() {
            return OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 2).getTags();
        }

        @Override
        public final String getLbsTags() {
            return OverwallConfigManager.instance().getFcmConfig(AppConfig2.getInstance().platformId, 1).getTags();
        }
    }

    /**
     * Has no address lists; its switch and tags come from the WebSocket config.
     */
    public static final class WebSocketStrategy extends Strategy {
        public WebSocketStrategy(byte type, String name) {
            super(type, name);
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return null;
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return null;
        }

        @Override
        public final int getSwitch2() {
            IWebSocketConfig config = OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 2);
            // A missing channel-2 WebSocket config is reported as switch 0.
            if (config == null) return 0;
            return config.getSwitch();
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.WEBSOCKET;
        }

        @Override
        public final String getLinkdTags() {
            return OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 2).getTags();
        }

        @Override
        public final String getLbsTags() {
            return OverwallConfigManager.instance().getWebSocketConfig(AppConfig2.getInstance().platformId, 1).getTags();
        }
    }

    /**
     * Uses no config object: the switch is fixed at 1 and the tags at "df" on both sides.
     */
    public static final class ChunkLinkStrategy extends Strategy {
        public ChunkLinkStrategy(byte type, String name) {
            super(type, name);
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return null;
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return null;
        }

        @Override
        public final int getSwitch2() {
            return 1;
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.CHUNKLINK;
        }

        @Override
        public final String getLinkdTags() {
            return "df";
        }

        @Override
        public final String getLbsTags() {
            return "df";
        }
    }

    /**
     * Always has type 19 and name STEP19. Its switch value is proxyMode, which is 1 by default and
     * 2 when nextLinkdStrategy selects it through the channel-12 path.
     */
    public static final class ProxyStrategy extends Strategy {
        public int proxyMode = 1;

        public ProxyStrategy() {
            super((byte) 19, "STEP19");
        }

        @Override
        public final ArrayList<IIpPort> getLinkdIps() {
            return null;
        }

        @Override
        public final ArrayList<IIpPort> getLbsIps() {
            return null;
        }

        @Override
        public final int getSwitch2() {
            return proxyMode;
        }

        @Override
        public final LinkdTcpAddrEntity.Faker getFaker() {
            return LinkdTcpAddrEntity.Faker.PROXY;
        }

        @Override
        public final String getLinkdTags() {
            // Returns empty tags when there is no config manager instance or no proxy config for
            // the platform. Linkd and LBS read the same proxy config.
            if (OverwallConfigManager.instance() != null) {
                IProxyConfig proxyConfig = OverwallConfigManager.instance().getProxyConfig(AppConfig2.getInstance().platformId);
                if (proxyConfig != null) {
                    return proxyConfig.getTags();
                }
            }
            return "";
        }

        @Override
        public final String getLbsTags() {
            if (OverwallConfigManager.instance() != null) {
                IProxyConfig proxyConfig = OverwallConfigManager.instance().getProxyConfig(AppConfig2.getInstance().platformId);
                if (proxyConfig != null) {
                    return proxyConfig.getTags();
                }
            }
            return "";
        }
    }

    /**
     * Rotation positions, -1 until the first pick on each side. linkdIndex serves nextLbsStrategy
     * and lbsIndex serves nextLinkdStrategy, as chosen in nextStrategy.
     */
    public int linkdIndex;
    public int lbsIndex;

    /**
     * Shared selector, created when the JVM initialises this holder class on first access to
     * INSTANCE.
     */
    public static final class SingletonHolder {
        public static final LbsStrategySelector INSTANCE;

        static {
            LbsStrategySelector selector = new LbsStrategySelector();
            // Both indices start at -1 so the first pick on each side is random. A selector built
            // with plain new keeps the default 0, and its first pick would be index 1.
            selector.linkdIndex = -1;
            selector.lbsIndex = -1;
            INSTANCE = selector;
        }
    }

}
