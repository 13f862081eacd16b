/*
 * Runs once to start config loading: it builds request clients depending on the option flags,
 * installs a stat manager that forwards events to the host's message callback, and starts loading
 * for id 126. It then creates the owner's cipher and restores the two configs that
 * AntibanConfigBinder stores encrypted in "titan_conf", using plain text for the dynamic config if
 * decryption gives nothing. Last, it initialises OverwallConfigManager with a common config that
 * points back to the owner, but only when a packet codec is set and both native libraries load.
 */
package sg.cymeza.voicechat.titan.antiban.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import java.util.HashMap;

import sg.cymeza.voicechat.ChatConfig;
import sg.cymeza.voicechat.ConfigCipher;
import sg.cymeza.voicechat.ConfigInitHandler;
import sg.cymeza.voicechat.RemoteConfigUtil;
import sg.cymeza.voicechat.MessageCallback3;
import sg.cymeza.voicechat.NativeLibs;
import sg.cymeza.voicechat.PrefsHelper;
import sg.cymeza.voicechat.TitanSdkHost;
import sg.cymeza.voicechat.TitanLogger;
import sg.cymeza.voicechat.WebsocketAddrConfig;
import sg.cymeza.voicechat.overwall.config.IStatManager;
import sg.cymeza.voicechat.overwall.config.LoaderOption;
import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;

public final class ConfigLoader implements Runnable {
    public final int timeoutValue;
    public final ChatConfig loadOptions;
    public final AntibanConfigBinder owner;
    public final boolean useRemoteClients;
    public final boolean useLinkdClient;

    public ConfigLoader(final AntibanConfigBinder owner, final ChatConfig loadOptions, final boolean useLinkdClient, final boolean useRemoteClients) {
        this.owner = owner;
        this.loadOptions = loadOptions;
        this.useLinkdClient = useLinkdClient;
        this.useRemoteClients = useRemoteClients;
        // Passed to startLoading; it equals the id 126 that AntibanConfigBinder uses for its
        // fixed-id queries.
        this.timeoutValue = 126;
    }

    @Override
    public final void run() {
        OverwallRequestClient.LinkdRequestClientImpl linkdRequestClientImpl = null;
        OverwallRequestClient.HttpRequestClientImpl remoteRequestClient = null;
        OverwallRequestClient.DomainFrontingRequestClientImpl remoteBackupRequestClient = null;

        // Clients left null here are passed to setupClients as null.
        if (this.loadOptions.isOnline && this.useLinkdClient) {
            linkdRequestClientImpl = new OverwallRequestClient.LinkdRequestClientImpl(this.owner.host);
        }

        // The HTTP client and the domain-fronting backup client are only created together.
        if (this.loadOptions.isRemote && this.useRemoteClients) {
            remoteRequestClient = new OverwallRequestClient.HttpRequestClientImpl();
            remoteRequestClient.component = this.owner.host;

            remoteBackupRequestClient = new OverwallRequestClient.DomainFrontingRequestClientImpl();
            remoteBackupRequestClient.component = this.owner.host;
        }

        IStatManager statManager = new IStatManager() {
            @Override
            public final void reportGeneralEvent(final String s, final HashMap<String, String> map) {
                // The callback is read again for each event, so one set after loading starts is
                // still used, and events are dropped while it is null.
                final MessageCallback3 messageCallback = ConfigLoader.this.owner.host.config.messageCallback;
                if (messageCallback != null) {
                    messageCallback.onEvent(s, map, true);
                }
            }
        };
        OverwallConfigManager.instance().setStatManager(statManager);
        OverwallConfigManager.instance().setupClients(this.owner.requestClient, remoteRequestClient, linkdRequestClientImpl, remoteBackupRequestClient, null, new LoaderOption(this.loadOptions.isSilent, this.loadOptions.tagsA, this.loadOptions.isLooping, -1));
        OverwallConfigManager.instance().startLoading(this.timeoutValue);
        // The cipher is created before the stored values are decrypted and is kept on the owner
        // for its setters.
        this.owner.cipher = new ConfigCipher();

        // stored dynamic config, encrypted and Base64-encoded
        final Context context = this.owner.host.context;
        final String encryptedConfig = PrefsHelper.getPrefs("titan_conf").getString("titan_ow_enc_conf", "");
        String antibandata = "";
        if (encryptedConfig != null) {
            final byte[] encrypted = Base64.decode(encryptedConfig, Base64.DEFAULT);
            if (encrypted != null) {
                final byte[] decrypted = this.owner.cipher.decrypt(this.owner.encryptionKey, encrypted);
                // An empty decryption result leaves the string empty, so the fallback below
                // applies.
                if (decrypted.length != 0) {
                    antibandata = new String(decrypted);
                }
            }
        }
        if (TextUtils.isEmpty(antibandata)) {
            // Plain text stored under "titan_ow_conf" is used only when the encrypted entry gives
            // no text.
            antibandata = PrefsHelper.getPrefs("titan_conf").getString("titan_ow_conf", "");
        }
        this.owner.antibanAddrInfo = RemoteConfigUtil.parseDynamicConfigUrl(antibandata);
        ((TitanLogger.Holder)null).INSTANCE.debug("owsdk", "loadDynamicJSONConfig mAntibanConfigAddrInfo:" + this.owner.antibanAddrInfo);

        final Context remoteContext = this.owner.host.context;
        final String encryptedRemoteConfig = PrefsHelper.getPrefs("titan_conf").getString("enc_remote_config_overwall_addr", "");
        String decryptedConfig = "";
        if (encryptedRemoteConfig != null) {
            final byte[] encrypted = Base64.decode(encryptedRemoteConfig, Base64.DEFAULT);
            if (encrypted != null) {
                final byte[] decrypted = this.owner.cipher.decrypt(this.owner.encryptionKey, encrypted);
                if (decrypted.length != 0) {
                    decryptedConfig = new String(decrypted);
                }
            }
        }
        // This config has no plain-text fallback, so an absent or unreadable entry is parsed as
        // "".
        final WebsocketAddrConfig remoteConfigOverwallAddrJSONConfig = RemoteConfigUtil.parseWebsocketAddrInfoConfig(decryptedConfig);
        ((TitanLogger.Holder)null).INSTANCE.debug("owsdk", "loadRemoteConfigOverwallAddrJSONConfig remoteConfigOverwallJSONConfig:" + decryptedConfig);
        synchronized(this) {
            this.owner.remoteConfig = remoteConfigOverwallAddrJSONConfig;
        }
        final OverwallCommonConfig overwallCommonConfig2 = new OverwallCommonConfig();
        overwallCommonConfig2.component = this.owner.host;
        overwallCommonConfig2.configStore = this.loadOptions;
        overwallCommonConfig2.addressSource = this.owner;
        final NativeLibs packetCodec = this.owner.host.config.packetCodec;
        // Taken before loading the libraries so the log can report how long loading took.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The && chain stops early, so "owsdk" is not loaded if "c++_shared" fails or no packet
        // codec is set, and the manager is then not initialised.
        if (packetCodec != null && NativeLibs.loadLibrary("c++_shared") && NativeLibs.loadLibrary("owsdk")) {
            ((TitanLogger.Holder)null).INSTANCE.verbose("owsdk", "load overwall config sdk suc, cost " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            OverwallConfigManager.init(overwallCommonConfig2, new ConfigInitHandler(), this.owner.host.context.getFilesDir().getPath(), this.owner.cipher);
        }
        else {
            ((TitanLogger.Holder)null).INSTANCE.info("owsdk", "load overwall config sdk fail, not support");
        }
    }
}
