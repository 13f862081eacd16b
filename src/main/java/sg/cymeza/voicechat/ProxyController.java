/*
 * Bridges a TitanSdkHost to the native proxy library. initProxy builds a stats reporter and a
 * logger, then queues a task that derives a uid, device fields and the files directory and calls
 * Proxy.init. notifyNetChanged forwards connectivity changes along with an MCC+MNC number. Native
 * calls happen only when ProxyLibraryEnsurer.nativeLoaded is set. The host is cast to TitanSdkHost
 * on every access, and the init task writes shared state on the ProxyWrapper singleton:
 * remoteService, logger, extraConfig and the channel set.
 */
package sg.cymeza.voicechat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import sg.cymeza.voicechat.overwall.config.OverwallConfigManager;
import sg.cymeza.voicechat.proxy.ConfigKey;
import sg.cymeza.voicechat.proxy.IStatManager;
import sg.cymeza.voicechat.proxy.Logger;
import sg.cymeza.voicechat.proxy.Proxy;
import sg.cymeza.voicechat.titan.UidWrapper;
import sg.cymeza.voicechat.titan.clientipinfo.ClientIpInfoData;

/**
 * The proxy controller.
 *
 * <p>Controller for proxy related logic: initialization, event reporting, logging and network change notification.
 */
public final class ProxyController implements CallbackMarker2 {

    public final ServiceContext host;

    /**
     * host must be a TitanSdkHost with a non-null config, otherwise construction throws.
     */
    public ProxyController(ServiceContext host) {
        this.host = host;
        ((TitanSdkHost) host).config.getClass();
    }

    /**
     * MCC and MNC are joined as text and parsed, so "460" and "01" give 46001; missing device info
     * or a failed parse leaves 0.
     */
    public final void notifyNetChanged(boolean up) {
        int mccMnc = 0;
        DeviceInfo deviceInfo = ((TitanSdkHost) host).config.deviceInfo;
        if (deviceInfo != null) {
            String simOperator = deviceInfo.getMcc() + deviceInfo.getMnc();
            if (!TextUtils.isEmpty(simOperator)) {
                try {
                    mccMnc = Integer.parseInt(simOperator);
                } catch (Throwable th) {
                }
            }
        }
        // Reading the singleton initialises its holder class and throws if the instance is null;
        // the returned class is discarded.
        ProxyWrapper.InstanceHolder.INSTANCE.getClass();
        if (ProxyLibraryEnsurer.nativeLoaded) {
            Proxy.onNetChanged(up, mccMnc);
        }
    }

    /**
     * A null proxyInfo takes the stub path, which also sets extra config and registers channel
     * listeners; a non-null one is installed only if the wrapper has no remote service yet.
     */
    public final void initProxy(final IProxyInfo proxyInfo) {
        // A new reporter is created on each initProxy call; it reads the host's message callback
        // and stats collector at each report, not when built.
        final IStatManager statManager = new IStatManager() {
            @Override
            public void reportGeneralEvent(String key, ArrayList<HashMap<String, String>> values) {
                TitanSdkHost titanHost = (TitanSdkHost) ProxyController.this.host;
                MessageCallback3 messageCallback2 = titanHost.config.messageCallback;
                ClientIpInfoProvider clientIpInfoCache = titanHost.statsCollector;

                // A missing callback or an empty batch drops the events. String.valueOf of an int
                // is never empty, so the maps get an asn entry exactly when IP info is available;
                // the maps are modified in place before being passed on.
                if (messageCallback2 != null && !values.isEmpty()) {
                    String asnStr;
                    ClientIpInfoData info;
                    if (clientIpInfoCache != null && (info = clientIpInfoCache.getClientIpInfo()) != null) {
                        int asn = info.getClientIpAsn();
                        asnStr = String.valueOf(asn);
                    } else {
                        asnStr = "";
                    }
                    if (TextUtils.isEmpty(asnStr)) {
                        for (HashMap<String, String> value : values) {
                            messageCallback2.onEvent(key, value, true);
                        }
                    } else {
                        for (HashMap<String, String> value : values) {
                            value.put("asn", asnStr);
                            messageCallback2.onEvent(key, value, true);
                        }
                    }
                }
            }
        };
        final Logger logger = new Logger() {
            // Returns 2 when AppContext2.isDebug is set and 0 otherwise; the getClass call throws
            // first if the host config has no device info.
            @Override
            public int Level() {
                ((TitanSdkHost) ProxyController.this.host).config.deviceInfo.getClass();
                int i = 0;
                if (AppContext2.isDebug) {
                    i = 2;
                }
                return i;
            }

            // Each of the five log methods forwards tag and message to one fixed method of the
            // shared TitanLogger.
            @Override
            public void LogD(String str, String str2) {
                TitanLogger.Holder.INSTANCE.verbose(str, str2);
            }

            @Override
            public void LogI(String str, String str2) {
                TitanLogger.Holder.INSTANCE.debug(str, str2);
            }

            @Override
            public void LogW(String str, String str2) {
                TitanLogger.Holder.INSTANCE.error(str, str2);
            }

            @Override
            public void LogE(String str, String str2) {
                TitanLogger.Holder.INSTANCE.info(str, str2);
            }

            @Override
            public void LogV(String str, String str2) {
                TitanLogger.Holder.INSTANCE.trace(str, str2);
            }
        };
        HandlerExecutor4 taskQueue = ((TitanSdkHost) host).taskQueue;
        Runnable initTask = new Runnable() {
            @Override
            public void run() {
                String uid;
                // The uid is turned into a string, reparsed by UidWrapper and printed as a 64-bit
                // or 32-bit number, as isUid64 decides.
                UidWrapper wrapper = UidWrapper.fromString(
                        String.valueOf(((TitanSdkHost) ProxyController.this.host).config.authInfoProvider.getUid()));
                if (wrapper.isUid64()) {
                    uid = "" + wrapper.uid64();
                } else {
                    uid = "" + wrapper.uid32();
                }
                if (TextUtils.isEmpty(uid)) {
                    uid = UUID.randomUUID().toString().replaceAll("-", "");
                }
                // Without device info, the operator name and device id stay empty and the version
                // code stays 0.
                String simOperatorName = "";
                String deviceId = "";
                int appId = 0;
                DeviceInfo deviceInfo = ((TitanSdkHost) ProxyController.this.host).config.deviceInfo;
                if (deviceInfo != null) {
                    simOperatorName = deviceInfo.createDeviceInfo().getOperatorName();
                    appId = AppInfo.getVersionCode();
                    deviceId = deviceInfo.getDeviceId();
                }
                if (proxyInfo == null) {
                    HashMap<ConfigKey, String> extraConfig = new HashMap<>();
                    extraConfig.put(ConfigKey.CLIENT_VERSION, String.valueOf(appId));
                    extraConfig.put(ConfigKey.DEVICE_ID, deviceId);

                    ProxyWrapper ins = ProxyWrapper.InstanceHolder.INSTANCE;
                    ProxyController.this.getClass();
                    String filesDir = ((TitanSdkHost) ProxyController.this.host).context.getFilesDir().getPath();

                    // The logger and extra config are stored even when the native library is
                    // missing.
                    ins.logger = logger;
                    ins.extraConfig = extraConfig;
                    if (!ProxyLibraryEnsurer.nativeLoaded) {
                        logger.LogE("PR-ProxyWrapper", "not support proxy");
                    } else {
                        // The stub fills the slot only when it is empty, keeping any proxy info
                        // supplied by an earlier call.
                        if (ins.remoteService == null) {
                            ins.remoteService = ProxyWrapper.ProxyInfoStub.INSTANCE;
                        }
                        // The same 126 passed here is added to the channel set below; the leading
                        // true differs from the false used on the supplied-info path.
                        Proxy.init(true, 126,
                                TextUtils.isEmpty(uid) ? UUID.randomUUID().toString().replaceAll("-", "") : new String(uid),
                                TextUtils.isEmpty(filesDir) ? "" : new String(filesDir), simOperatorName, statManager, logger);
                        HashSet<Integer> appIds;
                        // The set is copied under its lock so that listener registration runs
                        // outside it; each run registers listeners for every channel in the set,
                        // not only the new one.
                        synchronized (ins.channels) {
                            ins.channels.add(126);
                            appIds = new HashSet<>(ins.channels);
                        }
                        for (Integer appIdValue : appIds) {
                            int id = appIdValue;
                            OverwallConfigManager configManager = OverwallConfigManager.instance();
                            configManager.addCacheLoadListener(id, new ProxyCacheLoadListener(ins, id));
                            configManager.addUpdateListener(id, new ProxyUpdateListener(ins));
                        }
                    }
                } else {
                    ProxyWrapper ins = ProxyWrapper.InstanceHolder.INSTANCE;
                    ProxyController.this.getClass();
                    String filesDir = ((TitanSdkHost) ProxyController.this.host).context.getFilesDir().getPath();

                    // Only the first supplied proxy info takes effect.
                    if (ins.remoteService == null) {
                        ins.remoteService = proxyInfo;
                        ins.logger = logger;
                        // This branch never sets extraConfig or registers channel listeners.
                        if (!ProxyLibraryEnsurer.nativeLoaded) {
                            logger.LogE("PR-ProxyWrapper", "not support proxy");
                            return;
                        }
                        // Unlike the stub path, filesDir is passed without an empty-string check.
                        Proxy.init(false, 126,
                                TextUtils.isEmpty(uid) ? UUID.randomUUID().toString().replaceAll("-", "") : uid, filesDir,
                                simOperatorName, statManager, logger);
                    }
                }
            }
        };
        // Throws if the host's task queue is null. The post has zero delay, so initProxy returns
        // before init runs.
        taskQueue.postDelayed(0L, initTask);
    }
}
