/*
 * Holds settings for the native Nerv library and pushes them into it once. Callers fill the public
 * fields, then call loadNerv, which returns false until NervLibraryLoader.loaded is set. It then
 * optionally starts Lbs through initLbs, and builds and applies a NervConfig in initNervConfig.
 * After that it applies connection pools, foreground state, picture download, client IP and
 * network settings. The loaded flag is checked and set under the instance lock, so later calls
 * return true without redoing setup. The AB config and client info maps are each read under their
 * own lock.
 */
package sg.cymeza.voicechat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import sg.cymeza.voicechat.nerv.ABKey;
import sg.cymeza.voicechat.nerv.ChanIPPort;
import sg.cymeza.voicechat.nerv.ChanType;
import sg.cymeza.voicechat.nerv.ConnectionPoolConfig;
import sg.cymeza.voicechat.nerv.IStatManager;
import sg.cymeza.voicechat.nerv.Lbs;
import sg.cymeza.voicechat.nerv.LbsConfig;
import sg.cymeza.voicechat.nerv.LoggerProvider;
import sg.cymeza.voicechat.nerv.Nerv;
import sg.cymeza.voicechat.nerv.NervConfig;
import sg.cymeza.voicechat.nerv.NervEventListener;
import sg.cymeza.voicechat.nerv.NetworkType;
import sg.cymeza.voicechat.nerv.PicDownConfig;
import sg.cymeza.voicechat.nerv.RegetTokenHandler;
import sg.cymeza.voicechat.nerv.ShortVideoLevel;
import sg.cymeza.voicechat.nerv.TaskListener;

public class NervWrapper {
    private static final String TAG = "NervWrapper";
    public Context context;
    public long clientId;
    public int clientVersion;
    public int clientType;
    public boolean loaded;
    public boolean loggingEnabled;
    public byte logLevel;
    public IStatManager statManager;
    public boolean lbsEnabled;
    public TaskListener taskListener;

    public LoggerProvider loggerProvider;
    public NervEventListener eventListener;
    public RegetTokenHandler regetTokenHandler;
    public Lbs lbs;
    /**
     * Client info is passed to Nerv only when both maps are non-null.
     */
    public HashMap<Short, String> clientInfoKeys;
    public HashMap<Short, String> clientInfoValues;

    public Nerv nerv;
    public boolean foreground;
    public byte protocolVersion = 2;
    public final Object clientInfoLock = new Object();

    public boolean transferSameToken = false;
    public final HashMap<ChanType, ArrayList<ChanIPPort>> debugIpPorts = new HashMap<>();
    public final ShortVideoLevel debugShortVideoLevel = ShortVideoLevel.UNKNOWN;
    public ChanType shortVideoChanType = ChanType.DOWNLOADTRANSFER;
    public boolean loggerVerbose = false;
    public HashMap<ChanType, ConnectionPoolConfig> connectionPoolConfigs = new HashMap<>();
    public final ArrayList<String> serverAddrs = new ArrayList<>();
    public String token = "";
    public boolean sslEnabled = false;
    /**
     * Null means the country code has not been looked up yet; initNervConfig replaces it with the
     * code or an empty string.
     */
    public String networkCountryIso = null;
    public final PicDownConfig picDownConfig = new PicDownConfig(false, true, 10, new HashMap<>());
    /**
     * 3 * 1024 * 1024 is computed as an int (3145728), and only the final * 1024L widens it to
     * long, giving 3221225472 bytes, or 3 GiB; an int last factor would overflow.
     */
    public long cacheMaxSize = 3 * 1024 * 1024 * 1024L;
    /**
     * 200 MiB, or 209715200 bytes, passed to setCacheThreshold together with the max and min
     * sizes.
     */
    public long cacheThreshold = 200 * 1024 * 1024L;
    public long cacheMinSize = 0L;
    public int resolutionWidth = 0;
    public int resolutionHeight = 0;
    public int clientIpId = 0;
    public NetworkType networkType = null;
    public boolean networkMetered = false;
    public String networkName = "";
    public String networkExtra = "";
    /**
     * Keyed by ABKey ordinal and emptied once pushed to Nerv in initNervConfig.
     */
    public final HashMap<Integer, String> abConfigs = new HashMap<>();
    public final Object abConfigLock = new Object();

    private static final String LOG_DIR = "nerv-log";
    private static final String TOKEN_PATH_SUBDIR = "/nerv/token";

    /**
     * Adds the default download and upload values only for keys not already present, so values set
     * beforehand take precedence.
     */
    public final void fillDefaultAbConfigs() {
        synchronized (abConfigLock) {
            ABKey key = ABKey.DOWNLOAD_CONF;
            if (!abConfigs.containsKey(key.ordinal())) {
                abConfigs.put(key.ordinal(), "4,1,0,0");
            }
            key = ABKey.UPLOAD_CONF;
            if (!abConfigs.containsKey(key.ordinal())) {
                abConfigs.put(key.ordinal(), "6,1,0,0");
            }
        }
    }

    public final boolean initNervConfig() {
        // Without LBS, a token re-fetch handler is required; returning here happens before
        // Nerv.init, so loadNerv leaves loaded false.
        if (!lbsEnabled && regetTokenHandler == null) {
            Log.e(TAG, "invalid RegetTokenHandler");
            return false;
        }

        String tokenPath = context.getFilesDir() + TOKEN_PATH_SUBDIR;
        // The country code is looked up once and then cached
        if (networkCountryIso == null) {
            // Only non-CDMA phones are asked for a country code. A missing TelephonyManager, a
            // CDMA phone, a null result or any thrown error all end as an empty string, so the
            // lookup is not repeated.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    networkCountryIso = telephonyManager.getNetworkCountryIso();
                }
            } catch (Throwable e) {
                networkCountryIso = "";
            }
            if (networkCountryIso == null) {
                networkCountryIso = "";
            }
        }

        NervConfig nervConfig = new NervConfig(serverAddrs, token, sslEnabled,
                tokenPath, "", networkCountryIso, clientId, clientVersion, clientType, protocolVersion);
        // Every setter below goes through the instance returned here, so this call must come
        // first.
        nerv = Nerv.init(nervConfig);

        String logDir = "";
        // A log folder is used only when logging is enabled and writing is allowed: on API 33 and
        // up, or below 23, the permission check is skipped; otherwise WRITE_EXTERNAL_STORAGE must
        // be granted. If not, logDir stays empty.
        if (loggingEnabled && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            File externalFile = context.getExternalFilesDir(null);
            File logFile = new File(externalFile, LOG_DIR);
            // A regular file with the log folder's name is deleted so that mkdirs can create the
            // folder in its place.
            if (logFile.exists() && logFile.isFile()) {
                logFile.delete();
            }
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
            logDir = logFile.getAbsolutePath();
        }
        nerv.initLogger(logDir, logLevel, loggerVerbose);

        if (loggerProvider != null) {
            nerv.setLoggerProvider(loggerProvider);
        }
        nerv.setCacheThreshold(cacheMaxSize, cacheThreshold, cacheMinSize);
        nerv.setTaskListener(taskListener);
        nerv.setGlobalEventListener(null);
        nerv.setRegetTokenHandler(regetTokenHandler);
        nerv.setM3u8NextTsFetcher(null);
        nerv.setStatManager(statManager);

        // Defaults are merged first, so at least the two default keys are sent. The map is then
        // cleared, so it holds only values added after this call.
        fillDefaultAbConfigs();
        synchronized (abConfigLock) {
            if (!abConfigs.isEmpty()) {
                nerv.updateABConfigs(abConfigs);
                abConfigs.clear();
            }
        }
        synchronized (clientInfoLock) {
            if (clientInfoKeys != null && clientInfoValues != null) {
                nerv.setClientInfo(clientInfoKeys, clientInfoValues);
            }
        }
        nerv.setTransferNervSameToken(transferSameToken);
        nerv.setResolution(resolutionWidth, resolutionHeight);

        // Each channel's IP and port list is applied; the map stays empty unless it was filled
        // before loading.
        for (Map.Entry<ChanType, ArrayList<ChanIPPort>> entry : debugIpPorts.entrySet()) {
            nerv.setDebugIpPort(entry.getKey(), entry.getValue());
        }

        nerv.setDebugShortVideoLevel(debugShortVideoLevel);
        nerv.setDebugHttpIp(null);
        nerv.setShortVideoChanType(shortVideoChanType);
        if (eventListener != null) {
            nerv.setNervEventListener(eventListener);
        }
        nerv.onNetworkQualityChanged(false);

        Log.i(TAG, "initNervConfig suc");
        return true;
    }

    /**
     * Builds a fixed LbsConfig and starts Lbs with the path of an lbs folder inside the app's
     * external files directory.
     */
    public final void initLbs() {
        LbsConfig lbsConfig = new LbsConfig(
                new ArrayList<>(Arrays.asList("gateway.example", "gateway.example", "gateway.example")),
                new ArrayList<>(),
                "balancer.example",
                new ArrayList<>(Arrays.asList("203.0.113.10", "203.0.113.10", "203.0.113.10", "203.0.113.10", "203.0.113.10", "203.0.113.10")),
                new ArrayList<>(Arrays.asList("203.0.113.20", "203.0.113.20", "203.0.113.20")),
                new ArrayList<>(Arrays.asList(375, 4937, 17953, 46216)),
                "proxy.example"
        );

        File externalFileDir;
        // If the external directory lookup throws, Lbs is started with an empty path and the
        // method returns early.
        try {
            externalFileDir = context.getExternalFilesDir(null);
        } catch (Exception e) {
            Log.e(TAG, "get externalFileDir error", e);
            lbs = Lbs.init(lbsConfig, "");
            return;
        }
        File lbsFile = new File(externalFileDir, "lbs");
        if (!lbsFile.exists()) {
            // A failed mkdirs is only logged; the path is still passed to Lbs.init.
            if (!lbsFile.mkdirs()) {
                Log.e(TAG, "Lbs directory not created");
            }
        }
        String connHistoryDir = lbsFile.getAbsolutePath();
        lbs = Lbs.init(lbsConfig, connHistoryDir);
    }

    public final boolean loadNerv() {
        // Returns false without taking the lock while the native library is not loaded, so the
        // call can be retried later.
        if (!NervLibraryLoader.loaded) {
            return false;
        }

        // Holding this instance's lock makes setup run at most once per wrapper, even with
        // concurrent callers; later calls see loaded and return true.
        synchronized (this) {
            if (loaded) {
                return true;
            }

            // Lbs is created here so that it exists when its foreground state is set at the end.
            if (lbsEnabled) {
                initLbs();
            }
            Log.i(TAG, "load nerv so suc, foreground? " + foreground);
            // On failure, loaded stays false and the calling thread's stack is logged.
            if (!initNervConfig()) {
                Log.e(TAG, "initNervConfig failed, stack is: " + Arrays.toString(Thread.currentThread().getStackTrace()));
                return false;
            }

            // Connection pools are configured only after initNervConfig has created nerv.
            if (nerv != null && connectionPoolConfigs != null) {
                for (HashMap.Entry<ChanType, ConnectionPoolConfig> entry : connectionPoolConfigs.entrySet()) {
                    nerv.configConnectionPool(entry.getKey(), entry.getValue());
                }
            }
            if (nerv != null) {
                // Tells Nerv the app state as recorded in foreground at load time.
                if (foreground) {
                    nerv.onForeground();
                } else {
                    nerv.onBackground();
                }

                if (picDownConfig != null) {
                    nerv.setPicDownConfig(picDownConfig);
                }
                nerv.onClientIpChanged(clientIpId);
                nerv.setClientIpExprieTime(0);
                // Network state is pushed only if a network type has been set.
                if (networkType != null) {
                    nerv.onNetworkChanged(networkType, networkMetered, networkName, networkExtra);
                }
            }

            if (lbsEnabled && lbs != null) {
                lbs.onForeground(foreground);
            }
            // Set last, so any earlier false return leaves the wrapper loadable again.
            loaded = true;
            return true;
        }
    }
}
