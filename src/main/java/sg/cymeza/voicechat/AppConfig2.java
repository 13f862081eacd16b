/*
 * Holds one process-wide configuration object, which callers reach through the static instance
 * field that getInstance checks, plus helpers that read it. The constructor sets identity,
 * environment and flag fields, creates the client-info provider and the A/B config, and pushes the
 * files subfolder and SDK version code into AppUtil. The A/B checks give false when the config is
 * missing or the build is internal. The overwall URL getters walk urlSource down to the host's
 * overwallLinkd service and turn its WebsocketAddr entries into OwUrl objects when the chain is
 * complete, and return empty results when it is not.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import sg.cymeza.voicechat.overwall.config.OwUrl;
import sg.cymeza.voicechat.svcapi.util.AppUtil;
import sg.cymeza.voicechat.titan.antiban.WebsocketAddr;

public final class AppConfig2 {
    /**
     * Must be assigned by the caller after construction; while it is null, getInstance logs and
     * throws, and getAbTestConfig returns null instead.
     */
    public static AppConfig2 instance;
    public final String appId;
    public final int appVersionCode;
    public final boolean debugMode;
    public final String deviceId;
    public final boolean isAutoLogin;
    public final boolean isCompressed;
    public final boolean isInternal;
    public final boolean isTestEnv;
    /**
     * Fixed to 126 by the constructor and final, so isLocalChannel is true and isSpecialChannel
     * false for every instance.
     */
    public final int platformId;
    public int statPlatformId;
    public final int regionId;
    public final String secretKey;
    public final String serverHost;
    public final short shortCode;
    public final String tokenSeed;
    public ToggleableStringTransform abTestConfig;
    public TunnelUriFilter channelRegistry;
    public EnvInfoSource roomSession;
    public ActivityFinisher3 cacheStore;
    public int errorCount;
    /**
     * Volatile, so a write made on one thread is seen by readers on other threads; the constructor
     * leaves it at 3.
     */
    public volatile int state;
    public boolean enableLinkdDns;
    public boolean enablePressureNotice;
    public int lastStatus;
    public boolean overwallEnabled;
    public int retryCount;
    public boolean enableCompression;
    public boolean enableRetry;
    public boolean enableReporting;
    public UrlSource urlSource;
    public Marker41 userSession;
    public ClientInfoProvider networkClient;
    /** Keeps the push ping going in the background through a job and, below API 31, two alarms. */
    public boolean doubleInsuranceEnabled;
    /** Whether FCM-disguised linkd entries get an FcmChannel instead of a plain TCP channel. */
    public boolean fcmEnabled;

    public AppConfig2(String serverHost, int platformId, short shortCode, String filesSubFolder,
                      boolean isInternal, String deviceId, int regionId, boolean debugMode,
                      boolean isTestEnv, boolean isAutoLogin, boolean isCompressed, short shortCode2,
                      String tokenSeed) {
        this.networkClient = new ExtraClientInfoProviderImpl();
        this.state = 3;
        this.retryCount = 0;
        this.errorCount = 0;
        this.lastStatus = 0;
        this.appId = "YOUR_APP_ID";
        this.secretKey = "NjdyQUKsGTOgVJJaPR56PVE5UBfnDpsySghlKKI3RHG8O7Oy";
        this.serverHost = serverHost;
        // The platformId argument is not kept as the platform id; it becomes appVersionCode on the
        // next line.
        this.platformId = 126;
        this.appVersionCode = platformId;
        this.deviceId = deviceId;
        this.regionId = regionId;
        this.isInternal = isInternal;
        this.debugMode = debugMode;
        this.state = 3;
        this.isTestEnv = isTestEnv;
        this.isAutoLogin = isAutoLogin;
        this.isCompressed = isCompressed;
        // The shortCode field comes from shortCode2; the first shortCode argument is only handed
        // to AppUtil below as the SDK version code.
        this.shortCode = shortCode2;
        this.tokenSeed = tokenSeed;
        // Default A/B source read by isLinkdIpFromDns and isLinkdPressureNotice; the field is
        // public and may be replaced, and a null value makes both checks return false.
        this.abTestConfig = new PrefsAbTestConfig();
        // Static side effects: each construction overwrites the AppUtil-wide files subfolder and
        // SDK version code.
        AppUtil.setFilesSubFolder(filesSubFolder);
        AppUtil.setMobileSdkVersionCode(shortCode);
    }

    /**
     * Returns the shared config. If instance has not been assigned, it logs an error and throws
     * IllegalStateException. Code that can run before setup can use getAbTestConfig, which returns
     * null in that case instead.
     */
    public static AppConfig2 getInstance() {
        AppConfig2 appConfig2 = instance;
        if (appConfig2 != null) {
            return appConfig2;
        }
        LogFacade.error("AppConfig", "## AppConfig has not been initialized!!!");
        throw new IllegalStateException("## AppConfig has not been initialized!!!");
    }

    /**
     * Returns null rather than throwing when instance is unset; otherwise it returns the current
     * abTestConfig, which may itself be null.
     */
    public static ToggleableStringTransform getAbTestConfig() {
        if (instance != null) {
            return getInstance().abTestConfig;
        }
        return null;
    }

    /**
     * True only when the ab_linkd_ip key transforms to exactly linkdIpFromDns; a null transform
     * result, a missing A/B config or an internal build all give false.
     */
    public final boolean isLinkdIpFromDns() {
        ToggleableStringTransform toggleableStringTransform = this.abTestConfig;
        if (toggleableStringTransform == null || this.isInternal) {
            return false;
        }
        String transform = toggleableStringTransform.transform("ab_linkd_ip");
        return transform != null && transform.equals("linkdIpFromDns");
    }

    /**
     * Same pattern as isLinkdIpFromDns: only the exact value "1" for ab_linkd_pressure_notice
     * turns the notice on.
     */
    public final boolean isLinkdPressureNotice() {
        ToggleableStringTransform toggleableStringTransform = this.abTestConfig;
        if (toggleableStringTransform == null || this.isInternal) {
            return false;
        }
        String transform = toggleableStringTransform.transform("ab_linkd_pressure_notice");
        return transform != null && transform.equals("1");
    }

    /**
     * Returns the provider's priority paired with its addresses, converting each one from
     * WebsocketAddr to RemoteUrl to OwUrl; dfMode is dropped in the last step. urlSource must be
     * an AppUrlSource whose client.sdkHost is a TitanSdkHost, or the casts throw
     * ClassCastException. Every missing link, and a null pair or address list, yields (0, empty
     * list).
     */
    public final Pair<Integer, List<OwUrl>> getOwUrlsWithPriority() {
        UrlSource urlSource = this.urlSource;
        if (urlSource != null) {
            TitanSdkHost host = (TitanSdkHost) ((AppUrlSource) urlSource).client.sdkHost;
            BaseService endpoint = host.overwallLinkd;
            if (endpoint != null) {
                // Only an AntibanController exposes a config provider; any other service type
                // gives null, and the instanceof test below then rejects it.
                LiveRoomBridge provider = endpoint instanceof AntibanController
                        ? ((AntibanController) endpoint).getConfigProvider() : null;
                if (provider instanceof WebsocketAddrProvider) {
                    WebsocketAddrProvider addrProvider = (WebsocketAddrProvider) provider;
                    if (addrProvider != null) {
                        Pair<Integer, List<WebsocketAddr>> addrPair = addrProvider.getAddrPair();
                        ArrayList<UrlSource.RemoteUrl> remoteUrls = new ArrayList<>();
                        if (addrPair != null && addrPair.second != null) {
                            for (WebsocketAddr addr : addrPair.second) {
                                remoteUrls.add(new UrlSource.RemoteUrl(addr.getUrl(), addr.getHost(), addr.getTlsSpecName(), addr.getExternalClient(), addr.getDfMode()));
                            }
                            Pair<Integer, List<UrlSource.RemoteUrl>> remotePair = new Pair<>(addrPair.first, remoteUrls);
                            if (remotePair.second != null) {
                                ArrayList<OwUrl> owUrls = new ArrayList<>();
                                for (UrlSource.RemoteUrl url : remotePair.second) {
                                    owUrls.add(new OwUrl(url.url, url.dfDomain, url.tlsConfName, url.externalClient));
                                }
                                // The order is kept and the priority is passed through: for a pair
                                // (2, [a, b]) the result is (2, [OwUrl of a, OwUrl of b]).
                                return new Pair(remotePair.first, owUrls);
                            }
                        }
                    }
                }
            }
        }
        return new Pair(0, new ArrayList());
    }

    /**
     * Same lookup as getOwUrlsWithPriority but without a priority, using getAddrs; the same casts
     * must hold, and a missing link or a null address list leaves the list empty.
     */
    public final ArrayList getOwUrls() {
        ArrayList<UrlSource.RemoteUrl> remoteUrls = new ArrayList<>();
        ArrayList<OwUrl> owUrls = new ArrayList<>();
        UrlSource urlSource = this.urlSource;
        if (urlSource != null) {
            TitanSdkHost host = (TitanSdkHost) ((AppUrlSource) urlSource).client.sdkHost;
            BaseService endpoint = host.overwallLinkd;
            if (endpoint != null) {
                LiveRoomBridge provider = endpoint instanceof AntibanController
                        ? ((AntibanController) endpoint).getConfigProvider() : null;
                if (provider instanceof WebsocketAddrProvider) {
                    WebsocketAddrProvider addrProvider = (WebsocketAddrProvider) provider;
                    if (addrProvider != null) {
                        List<WebsocketAddr> addrs = addrProvider.getAddrs();
                        ArrayList<UrlSource.RemoteUrl> remoteUrls2 = new ArrayList<>();
                        if (addrs != null) {
                            for (WebsocketAddr addr : addrs) {
                                remoteUrls2.add(new UrlSource.RemoteUrl(addr.getUrl(), addr.getHost(), addr.getTlsSpecName(), addr.getExternalClient(), addr.getDfMode()));
                            }
                        }
                        remoteUrls = remoteUrls2;
                    }
                }
            }
        }
        // This loop also runs over the empty default list, so every fallback path returns an
        // empty, non-null list.
        for (UrlSource.RemoteUrl url : remoteUrls) {
            owUrls.add(new OwUrl(url.url, url.dfDomain, url.tlsConfName, url.externalClient));
        }
        return owUrls;
    }

    /**
     * True for platform ids 18, 66, 50 and 64; platformId is always 126 here, so this returns
     * false.
     */
    public final boolean isSpecialChannel() {
        int platformId = this.platformId;
        return platformId == 18 || platformId == 66 || platformId == 50 || platformId == 64;
    }

    /**
     * Membership test over a fixed set of platform ids; it includes 126, the value the constructor
     * always stores.
     */
    public final boolean isLocalChannel() {
        int platformId = this.platformId;
        return platformId == 60 || platformId == 49 || platformId == 48 || platformId == 36
                || platformId == 71 || platformId == 72 || platformId == 717
                || platformId == 35 || platformId == 38 || platformId == 14
                || platformId == 117 || platformId == 126;
    }

    /**
     * Declares only the nested RemoteUrl here; the URL getters above cast any implementation to
     * AppUrlSource.
     */
    public interface UrlSource {
        /**
         * Immutable carrier between WebsocketAddr and OwUrl: dfDomain holds the address host, and
         * tlsConfName holds its TLS spec name.
         */
        final class RemoteUrl {
            public final String url;
            public final String dfDomain;
            public final String tlsConfName;
            public final int externalClient;
            public final int dfMode;

            public RemoteUrl(String url2, String dfDomain, String tlsConfName, int externalClient, int dfMode) {
                this.url = url2;
                this.dfDomain = dfDomain;
                this.tlsConfName = tlsConfName;
                this.externalClient = externalClient;
                this.dfMode = dfMode;
            }

            @Override
            public final String toString() {
                // The builder ends at ",mDfMode="; CrashReportCallbacks.appendAndJoin is handed
                // the builder, dfMode and the closing brace to finish the text.
                return CrashReportCallbacks.appendAndJoin(new StringBuilder("RemoteUrl{mUrl=").append(url).append(",mDfDomain=").append(dfDomain).append(",mTlsConfName=").append(tlsConfName).append(",mExternalClient=").append(externalClient).append(",mDfMode="), dfMode, "}");
            }
        }
    }
}
