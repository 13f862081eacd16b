/*
 * Answers configuration queries that arrive through the IAntibanConfig binder interface, reading
 * the OverwallConfigManager singleton and NervConfigHelper and falling back to empty strings, zero
 * or null when no entry exists. Several getters flatten nested config objects into strings split
 * by "|" and ",", which callers must parse in the same field order. setTitle and showMessage
 * encrypt the incoming JSON, store it as Base64 in the "titan_conf" preferences and swap the
 * parsed result in under this object's lock. ConfigLoader reads the same preference keys back at
 * startup and assigns the cipher, so it must run before either setter is called. The
 * registerListener overloads all end in the ConfigCallbacks.Listener form, which posts a
 * ListenerTask to the host queue.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sg.cymeza.voicechat.AntibanConfigAddrInfo;
import sg.cymeza.voicechat.ConfigCallbacks;
import sg.cymeza.voicechat.ConfigCipher;
import sg.cymeza.voicechat.RemoteConfigUtil;
import sg.cymeza.voicechat.IAntibanConfig;
import sg.cymeza.voicechat.IConfigListener;
import sg.cymeza.voicechat.ListenerTask;
import sg.cymeza.voicechat.LiveRoomBridge;
import sg.cymeza.voicechat.NervConfigHelper;
import sg.cymeza.voicechat.PrefsHelper;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.WebsocketAddrConfig;
import sg.cymeza.voicechat.WebsocketAddrProvider;
import sg.cymeza.voicechat.overwall.config.HttpWrapper;
import sg.cymeza.voicechat.overwall.config.IBackupLbsConfig;
import sg.cymeza.voicechat.overwall.config.IDomainConfig;
import sg.cymeza.voicechat.overwall.config.IHttpConfig;
import sg.cymeza.voicechat.overwall.config.INervChannelConfig;
import sg.cymeza.voicechat.overwall.config.INervConfig;
import sg.cymeza.voicechat.overwall.config.IProtoPaddingConfig;
import sg.cymeza.voicechat.overwall.config.IRandomProtoConfig;
import sg.cymeza.voicechat.overwall.config.ISock5Config;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.titan.antiban.WebsocketAddr;

public final class AntibanConfigBinder extends IAntibanConfig.Stub implements WebsocketAddrProvider {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Replaced by showMessage and by ConfigLoader.run, each time from freshly parsed dynamic
     * config JSON.
     */
    public AntibanConfigAddrInfo antibanAddrInfo;
    /**
     * The same bytes encrypt in the setters and decrypt in ConfigLoader, so changing them makes
     * values stored earlier unreadable.
     */
    public byte[] encryptionKey = new byte[0];
    /**
     * Null until ConfigLoader.run assigns it, and setTitle and showMessage dereference it when
     * given a non-null string.
     */
    public ConfigCipher cipher;
    public final TitanSdkHost host;
    public final OverwallRequestClient.NetworkMonitorImpl requestClient;
    /**
     * Read by getAddrs and getAddrPair and replaced by setTitle, all while holding this object's
     * lock.
     */
    public WebsocketAddrConfig remoteConfig;
    public final NervConfigHelper nervConfigHelper;

    public AntibanConfigBinder(final TitanSdkHost host) {
        this.requestClient = new OverwallRequestClient.NetworkMonitorImpl();
        // Registers this object under the descriptor string, so a Binder lookup with that
        // descriptor in the same process returns this instance instead of a proxy.
        this.attachInterface(this, "sg.cymeza.voicechat.titan.antiban.IConfig");
        this.host = host;
        this.nervConfigHelper = new NervConfigHelper();
        this.encryptionKey = "YOUR_16_BYTE_KEY".getBytes();
    }

    @Override
    public final int getVersion() {
        // Uses the fixed id 126, the same value ConfigLoader passes to startLoading, and returns
        // the config's minimum, or 0 when there is none.
        final IRandomProtoConfig randomProtoConfig = OverwallConfigManager.instance().getRandomProtoConfig(126, -1);
        if (randomProtoConfig != null) {
            return randomProtoConfig.getMin();
        }
        return 0;
    }

    @Override
    public final int getCount() {
        // Same lookup as getVersion but returns the maximum, so the pair gives both bounds of one
        // random proto config.
        final IRandomProtoConfig randomProtoConfig = OverwallConfigManager.instance().getRandomProtoConfig(126, -1);
        if (randomProtoConfig != null) {
            return randomProtoConfig.getMax();
        }
        return 0;
    }

    @Override
    public final ArrayList getIds() {
        // Backup LBS getters for id 126 return null rather than an empty list when there is no
        // config, so callers must check for null.
        final IBackupLbsConfig backupLbsConfig = OverwallConfigManager.instance().getBackupLbsConfig(126);
        if (backupLbsConfig != null) {
            return backupLbsConfig.getHostNames();
        }
        return null;
    }

    @Override
    public final ArrayList<String> getNames(final int n) {
        // Unlike the fixed-id getters, this looks up the socks5 config for the id the caller
        // supplies.
        final ISock5Config sock5Config = OverwallConfigManager.instance().getSock5Config(n, -1);
        if (sock5Config != null) {
            return sock5Config.getUrls();
        }
        return null;
    }

    @Override
    public final ArrayList getTags() {
        final IBackupLbsConfig backupLbsConfig = OverwallConfigManager.instance().getBackupLbsConfig(126);
        if (backupLbsConfig != null) {
            return backupLbsConfig.getPorts();
        }
        return null;
    }

    @Override
    public final ArrayList getRegions() {
        final IBackupLbsConfig backupLbsConfig = OverwallConfigManager.instance().getBackupLbsConfig(126);
        if (backupLbsConfig != null) {
            return backupLbsConfig.getHardcodeIps();
        }
        return null;
    }

    @Override
    public final ArrayList getSelected() {
        final IBackupLbsConfig backupLbsConfig = OverwallConfigManager.instance().getBackupLbsConfig(126);
        if (backupLbsConfig != null) {
            return backupLbsConfig.getBackupIps();
        }
        return null;
    }

    @Override
    public final String getValue2(final int n) {
        // Returns the tags string of the caller's nerv config, or "" when none exists.
        final INervConfig nervConfig2 = NervConfigHelper.getNervConfig2(n);
        if (nervConfig2 != null) {
            return nervConfig2.getTags();
        }
        return "";
    }

    @Override
    public final String getFormatted(final int n, final String s) {
        return OverwallConfigManager.instance().getCommonConfig(n, s);
    }

    @Override
    public final int getCount(final int n) {
        return OverwallConfigManager.instance().getOverwallConfigVersion(n);
    }

    @Override
    public final String getDescription(final int i) {
        final INervConfig nervConfig2 = NervConfigHelper.getNervConfig2(i);
        if (nervConfig2 != null) {
            final IProtoPaddingConfig padding = nervConfig2.getPadding();
            if (padding != null) {
                final StringBuilder sb = new StringBuilder();
                final String identity = padding.getIdentity();
                final ArrayList<String> headUris = padding.getHeadUris();
                final ArrayList<String> tailUris = padding.getTailUris();
                final int minLen = padding.getMinLen();
                final int maxLen = padding.getMaxLen();
                // A padding config whose lengths are zero and whose identity and URI lists are all
                // empty gives "", the same result as a missing config.
                if (minLen > 0 || maxLen > 0 || !identity.isEmpty() || !headUris.isEmpty() || !tailUris.isEmpty()) {
                    // Format is identity|minLen|maxLen|heads|tails; for example identity "x",
                    // lengths 4 and 8, heads [a, b] and no tails give "x|4|8|a,b|".
                    sb.append(identity);
                    sb.append("|");
                    sb.append(minLen);
                    sb.append("|");
                    sb.append(maxLen);
                    sb.append("|");
                    // The first flag leaves out the leading comma, so a list with one element
                    // gives no comma at all.
                    boolean firstHead = true;
                    for (final String uri : headUris) {
                        if (!firstHead) {
                            sb.append(",");
                        }
                        sb.append(uri);
                        firstHead = false;
                    }
                    sb.append("|");
                    boolean firstTail = true;
                    for (final String uri : tailUris) {
                        if (!firstTail) {
                            sb.append(",");
                        }
                        sb.append(uri);
                        firstTail = false;
                    }
                    return sb.toString();
                }
            }
        }
        return "";
    }

    @Override
    public final String getIcon(int i) {
        String s;
        final INervConfig nervConfig2 = NervConfigHelper.getNervConfig2(i);
        s = "";
        if (nervConfig2 != null) {
            // Only whether some filter entry has both the switch and http flags above zero
            // matters; the HTTP wrapper comes from the config itself, so the first match returns
            // and later entries are not read.
            for (final Map.Entry<Integer, HashMap<String, Boolean>> entry : nervConfig2.getFilter().entrySet()) {
                final HashMap<String, Boolean> hashMap = entry.getValue();
                if (NervConfigHelper.getFlagValue("switch", hashMap) > 0 && NervConfigHelper.getFlagValue("http", hashMap) > 0) {
                    final HttpWrapper httpWrapper = nervConfig2.getHttpWrapper();
                    final ArrayList<String> host = httpWrapper.getHost();
                    final ArrayList<String> path = httpWrapper.getPath();
                    final ArrayList<String> userAgent = httpWrapper.getUserAgent();
                    final ArrayList<String> contentType = httpWrapper.getContentType();
                    // The int parameter is reused as a flag that stays 1 until some section has
                    // been written, so only sections after the first get a leading "|".
                    i = 1;
                    final StringBuilder sb = new StringBuilder();
                    // For example hosts [h1, h2], no paths, user agents [u] and no content types
                    // give "host:h1,h2|ua:u".
                    if (!host.isEmpty()) {
                        sb.append("host:");
                        final StringBuilder sb2 = new StringBuilder();
                        final Iterator<String> iterator2 = host.iterator();
                        while (iterator2.hasNext()) {
                            sb2.append((CharSequence)iterator2.next());
                            if (iterator2.hasNext()) {
                                sb2.append((CharSequence)",");
                            }
                        }
                        sb.append(sb2.toString());
                        i = 0;
                    }
                    if (!path.isEmpty()) {
                        String separator;
                        if (i != 0) {
                            separator = "";
                        }
                        else {
                            separator = "|";
                        }
                        sb.append(separator);
                        sb.append("path:");
                        final StringBuilder sb3 = new StringBuilder();
                        final Iterator<String> iterator3 = path.iterator();
                        while (iterator3.hasNext()) {
                            sb3.append((CharSequence)iterator3.next());
                            if (iterator3.hasNext()) {
                                sb3.append((CharSequence)",");
                            }
                        }
                        sb.append(sb3.toString());
                        i = 0;
                    }
                    if (!userAgent.isEmpty()) {
                        String separator;
                        if (i != 0) {
                            separator = "";
                        }
                        else {
                            separator = "|";
                        }
                        sb.append(separator);
                        sb.append("ua:");
                        final StringBuilder sb4 = new StringBuilder();
                        final Iterator<String> iterator4 = userAgent.iterator();
                        while (iterator4.hasNext()) {
                            sb4.append((CharSequence)iterator4.next());
                            if (iterator4.hasNext()) {
                                sb4.append((CharSequence)",");
                            }
                        }
                        sb.append(sb4.toString());
                        i = 0;
                    }
                    // If no list is non-empty, the result is "", since s is rebuilt from the empty
                    // builder.
                    if (!contentType.isEmpty()) {
                        if (i != 0) {
                            s = "";
                        }
                        else {
                            s = "|";
                        }
                        sb.append(s);
                        sb.append("ct:");
                        final StringBuilder sb5 = new StringBuilder();
                        final Iterator<String> iterator5 = contentType.iterator();
                        while (iterator5.hasNext()) {
                            sb5.append((CharSequence)iterator5.next());
                            if (iterator5.hasNext()) {
                                sb5.append((CharSequence)",");
                            }
                        }
                        sb.append(sb5.toString());
                    }
                    s = sb.toString();
                    return s;
                }
            }
        }
        return s;
    }

    @Override
    public final String getPath(final int n, final boolean b) {
        // true selects HTTP config type 1 and false type 2; getHost, getScheme, getPort and getUrl
        // use the same mapping.
        final IHttpConfig httpConfig = OverwallConfigManager.instance().getHttpConfig(n, b ? 1 : 2);
        if (httpConfig != null) {
            // A random pick, so two calls with the same arguments can return different user
            // agents.
            return httpConfig.getRandomUserAgent();
        }
        return "";
    }

    @Override
    public final String getHint(final int n) {
        final INervConfig nervConfig2 = NervConfigHelper.getNervConfig2(n);
        if (nervConfig2 != null) {
            final HashMap<Integer, HashMap<String, Boolean>> filter = nervConfig2.getFilter();
            boolean b = true;
            final StringBuilder sb = new StringBuilder();
            // Entries are joined by "|" in HashMap iteration order, which is unspecified, so a
            // reader must match entries by key and not by position.
            for (final Map.Entry<Integer, HashMap<String, Boolean>> entry : filter.entrySet()) {
                if (!b) {
                    sb.append("|");
                }
                // Each entry is
                // key:switch-tls-http-exchangekey-aes-identify-padding-tcpEnc-quicEnc-tfrcEnc-onlyTcp;
                // key 3 with every flag value 0 gives "3:0-0-0-0-0-0-0-0-0-0-0".
                sb.append(entry.getKey());
                sb.append(":");
                final HashMap<String, Boolean> hashMap = entry.getValue();
                sb.append(NervConfigHelper.getFlagValue("switch", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("tls", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("http", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("exchangekey", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("aes", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("identify", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("padding", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("tcpEnc", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("quicEnc", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("tfrcEnc", hashMap));
                sb.append("-");
                sb.append(NervConfigHelper.getFlagValue("onlyTcp", hashMap));
                b = false;
            }
            return sb.toString();
        }
        return "";
    }

    @Override
    public final String getText(final int n) {
        if (NervConfigHelper.getNervConfig2(n) == null) {
            return "";
        }
        boolean b = true;
        final StringBuilder sb = new StringBuilder();
        for (final INervChannelConfig nervChannelConfig : NervConfigHelper.getNervConfig2(n).getChannelConfig()) {
            final int mode = nervChannelConfig.getMode();
            // A channel whose masked mode has bit 0x2 set is left out when its domain or host is
            // empty; other modes are written even with empty fields, such as masked mode 1 with no
            // domain giving "t:1,,h,...".
            if (((mode & NervConfigHelper.MODE_MASK) & 0x2) != 0x0 && (nervChannelConfig.getDomain().isEmpty() || nervChannelConfig.getHost().isEmpty())) {
                continue;
            }
            if (!b) {
                sb.append("|");
            }
            // Each kept channel is chanType:mode,domain,host,from,externalClient,tlsSpec, and the
            // mode is written after masking with MODE_MASK.
            sb.append(nervChannelConfig.getChanType());
            sb.append(":");
            sb.append(mode & NervConfigHelper.MODE_MASK);
            sb.append(",");
            sb.append(nervChannelConfig.getDomain());
            sb.append(",");
            sb.append(nervChannelConfig.getHost());
            sb.append(",");
            sb.append(nervChannelConfig.getFrom());
            sb.append(",");
            sb.append(nervChannelConfig.getExternalClient());
            sb.append(",");
            sb.append(nervChannelConfig.getTlsSpec());
            b = false;
        }
        return sb.toString();
    }

    @Override
    public final String getHost(final int n, final boolean b) {
        final IHttpConfig httpConfig = OverwallConfigManager.instance().getHttpConfig(n, b ? 1 : 2);
        if (httpConfig != null) {
            // A random host from the selected HTTP config, so repeated calls can differ.
            return httpConfig.getRandomHost();
        }
        return "";
    }

    @Override
    public final String getScheme(final int n, final boolean b) {
        final IHttpConfig httpConfig = OverwallConfigManager.instance().getHttpConfig(n, b ? 1 : 2);
        if (httpConfig != null) {
            // Despite the method name, this returns a random content type.
            return httpConfig.getRandomContentType();
        }
        return "";
    }

    @Override
    public final int getPort(final int n, final boolean b) {
        final IHttpConfig httpConfig = OverwallConfigManager.instance().getHttpConfig(n, b ? 1 : 2);
        if (httpConfig != null) {
            // Returns the config's switch value, which is 0 both when the switch is off and when
            // no config exists.
            return httpConfig.getSwitch();
        }
        return 0;
    }

    @Override
    public final String getUrl(final int n, final boolean b) {
        final IHttpConfig httpConfig = OverwallConfigManager.instance().getHttpConfig(n, b ? 1 : 2);
        if (httpConfig != null) {
            // Returns a random path from the selected HTTP config.
            return httpConfig.getRandomPath();
        }
        return "";
    }

    @Override
    public final String getTag(final int n) {
        final IDomainConfig domainConfig = OverwallConfigManager.instance().getDomainConfig(n);
        if (domainConfig != null) {
            // Random log URL of the domain config for the given id, or "" when there is none.
            return domainConfig.getRandomLogUrl();
        }
        return "";
    }

    @Override
    public final String getLabel(final int n) {
        final IDomainConfig domainConfig = OverwallConfigManager.instance().getDomainConfig(n);
        if (domainConfig != null) {
            // Random statistics URL of the domain config, with the same "" fallback as getTag.
            return domainConfig.getRandomStatisticsUrl();
        }
        return "";
    }

    @Override
    public final int indexOfName(final String s) {
        // Passes the pushed string to the manager and returns its int result unchanged.
        return OverwallConfigManager.instance().onPush(s);
    }

    @Override
    public final List<WebsocketAddr> getAddrs() {
        // The lock keeps this read from overlapping setTitle's swap, so the reference cannot
        // change while fetchWebsocketAddr is running.
        synchronized (this) {
            List<WebsocketAddr> list;
            if (this.remoteConfig == null) {
                list = null;
            }
            else {
                // Passes true and keeps only the address list, dropping the int half of the pair.
                final Pair<Integer, List<WebsocketAddr>> fetchWebsocketAddr = this.remoteConfig.fetchWebsocketAddr(true);
                if (fetchWebsocketAddr == null) {
                    list = null;
                }
                else {
                    list = fetchWebsocketAddr.second;
                }
            }
            return list;
        }
    }

    @Override
    public final Pair<Integer, List<WebsocketAddr>> getAddrPair() {
        synchronized (this) {
            Pair<Integer, List<WebsocketAddr>> fetchWebsocketAddr;
            if (this.remoteConfig == null) {
                fetchWebsocketAddr = null;
            }
            else {
                // Passes false and returns the whole pair, so the two getters can give different
                // results from the same config.
                fetchWebsocketAddr = this.remoteConfig.fetchWebsocketAddr(false);
            }
            return fetchWebsocketAddr;
        }
    }

    @Override
    public final void setTitle(final String s) {
        final Context d = this.host.context;
        final SharedPreferences.Editor edit = PrefsHelper.getPrefs("titan_conf").edit();
        String encodeToString;
        // A null string stores "" instead of ciphertext, and an empty encryption result also
        // stores "" rather than empty Base64.
        if (s == null) {
            encodeToString = "";
        }
        else {
            final byte[] encrypt = this.cipher.encrypt(this.encryptionKey, s.getBytes());
            if (encrypt.length == 0) {
                encodeToString = "";
            }
            else {
                encodeToString = Base64.encodeToString(encrypt, Base64.DEFAULT);
            }
        }
        // The key matches the one ConfigLoader decrypts at startup; apply writes to disk
        // asynchronously.
        edit.putString("enc_remote_config_overwall_addr", encodeToString);
        edit.apply();
        // The raw string is parsed even when null, and the in-memory config is replaced only after
        // the encrypted copy has been queued for storage.
        final WebsocketAddrConfig websocketAddrInfoConfig = RemoteConfigUtil.parseWebsocketAddrInfoConfig(s);
        ((TitanLogger.Holder)null).INSTANCE.debug("owsdk", "updateRemoteConfigOverwallAddr newJSONConfig:" + s);
        synchronized (this) {
            this.remoteConfig = websocketAddrInfoConfig;
        }
    }

    @Override
    public final void showMessage(final String s) {
        final Context d = this.host.context;
        final SharedPreferences.Editor edit = PrefsHelper.getPrefs("titan_conf").edit();
        String encodeToString;
        if (s == null) {
            encodeToString = "";
        }
        else {
            final byte[] encrypt = this.cipher.encrypt(this.encryptionKey, s.getBytes());
            if (encrypt.length == 0) {
                encodeToString = "";
            }
            else {
                encodeToString = Base64.encodeToString(encrypt, Base64.DEFAULT);
            }
        }
        // The dynamic config key that ConfigLoader reads first before it falls back to
        // "titan_ow_conf".
        edit.putString("titan_ow_enc_conf", encodeToString);
        edit.apply();
        // The parse result replaces antibanAddrInfo under the lock, whatever it is.
        final AntibanConfigAddrInfo dynamicConfigUrl = RemoteConfigUtil.parseDynamicConfigUrl(s);
        ((TitanLogger.Holder)null).INSTANCE.debug("owsdk", "updateDynamicJSONConfig configAddr:" + dynamicConfigUrl);
        synchronized (this) {
            this.antibanAddrInfo = dynamicConfigUrl;
        }
    }

    @Override
    public final void setVolume(final int n) {
        // Clears the manager's cached config for the given id.
        OverwallConfigManager.instance().clearCache(n);
    }

    @Override
    public final void setMode(final int n) {
        // Forces the manager to load config for the given id.
        OverwallConfigManager.instance().forceLoad(n);
    }

    @Override
    public final void clearAll() {
        // Asks the manager to start loading without waiting.
        OverwallConfigManager.instance().loadingImmediately();
    }

    public final void registerListener(final int n, final ConfigCallbacks.Listener listener) {
        // A zero id or a null listener is ignored; otherwise the work is posted to the host task
        // queue instead of running on the calling binder thread.
        if (n != 0 && listener != null) {
            this.host.taskQueue.post(new ListenerTask(n, 1, this, listener));
        }
    }

    /** A bridge listener hears the same two events as a config listener. */
    @Override
    public final void registerListener(final int n, final LiveRoomBridge.Listener listener) {
        // A null bridge listener leaves target null, which the overload above drops without
        // posting anything.
        ConfigCallbacks.Listener target = null;
        if (listener != null) {
            target = new ConfigCallbacks.Listener() {
                @Override
                public void onReady() {
                    listener.onReady();
                }

                @Override
                public void onProgress(int status) {
                    listener.onProgress(status);
                }
            };
        }
        this.registerListener(n, target);
    }

    /** The socks5 urls of the app id, as getNames(int). */
    @Override
    public final ArrayList<String> getIds(final int n) {
        return getNames(n);
    }

    /** The backup LBS host names, as getIds(). */
    @Override
    public final ArrayList getNames() {
        return getIds();
    }

    @Override
    public final void registerListener(final int n, final IConfigListener listener) {
        // The wrapper lets a remote listener run through the same task queue as a local one.
        this.registerListener(n, new RemoteListenerWrapper(listener));
    }

    @Override
    public final boolean isEnabled(final int n) {
        final INervConfig nervConfig2 = NervConfigHelper.getNervConfig2(n);
        // True only when a nerv config exists and its switch is non-zero.
        return nervConfig2 != null && nervConfig2.getSwitch() != 0;
    }
}
