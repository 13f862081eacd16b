/*
 * Keeps a process-wide table of integer config keys to integer values. It fills the table from a
 * call config request and persists it as a JSON string in the "sdk_config" preference store. The
 * constructor restores the table and the fetch and expire intervals from storage, then schedules
 * the update task. It also ties the task to the app lifecycle and registers for state changes.
 * pullSdkConfig fetches only when nothing has been pulled yet or the expire interval has passed.
 * fetchSdkConfig makes at most three attempts on timeout. A successful response replaces the whole
 * table and saves it.
 */
package sg.dalvadex.live.manager.setting;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sg.cymeza.voicechat.ActivityTracker4;
import sg.cymeza.voicechat.AppContextHolder;
import sg.cymeza.voicechat.AppUtils3;
import sg.cymeza.voicechat.AudioListener;
import sg.cymeza.voicechat.CountryCodeUtil;
import sg.cymeza.voicechat.ForegroundMonitor;
import sg.cymeza.voicechat.IntParser;
import sg.cymeza.voicechat.LogFacade;
import sg.cymeza.voicechat.MainHandler2;
import sg.cymeza.voicechat.MMKVFactory;
import sg.cymeza.voicechat.RomProperty;
import sg.cymeza.voicechat.SessionManager2;
import sg.cymeza.voicechat.ValueHolder4;
import sg.cymeza.voicechat.YYLog;
import sg.dalvadex.live.common.base.callback.RequestAssignCallback;
import sg.dalvadex.live.protocol.room.PCS_GetCallConfigReq;
import sg.dalvadex.live.protocol.room.PCS_GetCallConfigRes;

public final class SdkConfigManager implements AudioListener {
    private static final String TAG = "SdkConfigManager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    public static volatile SdkConfigManager instance;
    public final ConcurrentHashMap<Integer, Integer> configs = new ConcurrentHashMap();
    /**
     * elapsedRealtime in ms of the last successful response; 0 means never pulled, which forces
     * the next pullSdkConfig to fetch.
     */
    public long lastPullTime = 0;
    public int retryCount = 0;
    /**
     * Both intervals are in seconds. A fetchInterval of 0 or less disables scheduling.
     * expireInterval defaults to 1800, i.e. 30 minutes.
     */
    public int fetchInterval = 0;
    public int expireInterval = 1800;
    /**
     * A single Runnable instance so that MainHandler2.remove can find the posted copy. It does not
     * repost itself, so each startUpdateTask call yields at most one run.
     */
    public final Runnable updateTask = new Runnable() {
        public void run() {
            pullSdkConfig();
        }
    };

    public SdkConfigManager() {
        // Must come before startUpdateTask("init"); otherwise fetchInterval is still 0 and nothing
        // is scheduled.
        loadConfig();
        ((Application) AppContextHolder.getAppContext()).registerActivityLifecycleCallbacks(new ActivityTracker4() {
            public void onFirstStarted() {
                if (ForegroundMonitor.INSTANCE.isInForeground()) {
                    pullSdkConfig();
                }
                startUpdateTask("onEnterForeground");
            }

            public void onAllStopped() {
                stopUpdateTask();
            }
        });
        AppUtils3.register(this);
        startUpdateTask("init");
    }

    public static SdkConfigManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfigManager.class) {
                if (instance == null) {
                    instance = new SdkConfigManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onStateChanged(int i) {
        // A state value of 2 triggers a pull, which is still subject to the expiry check in
        // pullSdkConfig.
        if (i == 2) {
            pullSdkConfig();
        }
    }

    @Override
    public void onData(int type, byte[] data) {
    }

    private void loadConfig() {
        Context context = AppContextHolder.getAppContext();
        SharedPreferences prefs = MMKVFactory.getPrefs("sdk_config");

        try {
            // Defaulting to an empty JSON object lets a first run end with an empty table instead
            // of an exception.
            String str = prefs.getString("config", (new JSONObject()).toString());
            JSONObject object = new JSONObject(str);

            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Values are read as strings because saveConfig stores them that way. A
                // non-numeric key or value throws into the catch below. That keeps the entries put
                // so far and skips reading the intervals, which stay at 1800 and 0.
                String value = (String) object.opt(key);
                this.configs.put(Integer.parseInt(key), Integer.parseInt(value));
            }

            // Locked on this because startUpdateTask and updateFetchConfig read and write the
            // intervals under the same monitor.
            synchronized (this) {
                this.expireInterval = prefs.getInt("expireInterval", 1800);
                this.fetchInterval = prefs.getInt("fetchInterval", 0);
            }

            YYLog.info(TAG, "loadConfig() called, " +
                    "expireInterval = " + this.expireInterval + ", " +
                    "fetchInterval = " + this.fetchInterval + ", " +
                    "config.size = " + this.configs.size());
        } catch (Exception e) {
            LogFacade.error(TAG, "loadConfig() called", e);
        }
    }

    private void saveConfig() {
        try {
            // Keys and values are turned into strings to mirror the parsing in loadConfig. Only
            // the table is written here; updateFetchConfig stores the intervals.
            Map<String, String> config = new HashMap();
            for (Map.Entry<Integer, Integer> entry : this.configs.entrySet()) {
                config.put(Integer.toString(entry.getKey()), Integer.toString(entry.getValue()));
            }

            Context context = AppContextHolder.getAppContext();
            SharedPreferences prefs = MMKVFactory.getPrefs("sdk_config");
            String confStr = new JSONObject(config).toString();

            SharedPreferences.Editor ed = prefs.edit()
                    .putString("config", confStr);
            ed.apply();

            YYLog.info(TAG, "saveConfig() called, " +
                    "config.size = " + this.configs.size());
        } catch (Exception e) {
            LogFacade.error(TAG, "saveConfig() called", e);
        }
    }

    public void updateFetchConfig(int fetchInterval, int expireInterval) {
        YYLog.info(TAG, "updateFetchConfig() called with: fetchInterval = [" + fetchInterval
                + "], expiredInterval = [" + expireInterval + "]");
        try {
            Context ctx = AppContextHolder.getAppContext();
            SharedPreferences prefs = MMKVFactory.getPrefs("sdk_config");

            // Persists the intervals first so the next launch's loadConfig sees them. Then
            // restarts the timer under the lock; e.g. fetchInterval 600 posts the task 600000 ms
            // later.
            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt("fetchInterval", fetchInterval);
            ed.putInt("expireInterval", expireInterval);
            ed.apply();

            synchronized (this) {
                this.fetchInterval = fetchInterval;
                this.expireInterval = expireInterval;
                startUpdateTask("updateFetchConfig");
            }
        } catch (Exception e) {
            LogFacade.error(TAG, "updateFetchConfig() called", e);
        }
    }


    public synchronized void stopUpdateTask() {
        LogFacade.info(TAG, "stopUpdateTask() called");
        MainHandler2.remove(this.updateTask);
    }

    public synchronized void startUpdateTask(String from) {
        // Removes any pending run first so repeated calls never leave more than one copy queued.
        stopUpdateTask();
        if (this.fetchInterval <= 0) {
            YYLog.info(TAG, "startUpdateTask() called, but fetchInterval <= 0");
            return;
        }
        LogFacade.info(TAG, "startUpdateTask() called, " +
                "from = " + from + ", " +
                "fetchInterval = " + this.fetchInterval);
        // Casting to long before multiplying keeps large second counts from overflowing int when
        // converted to ms.
        MainHandler2.postDelayed(this.updateTask, (long) this.fetchInterval * 1000);
    }

    public void pullSdkConfig() {
        long snow = SystemClock.elapsedRealtime();
        // Example: expireInterval 1800 and lastPullTime 100000 allow a fetch once elapsedRealtime
        // reaches 1900000. retryCount is reset so each fresh pull gets its full set of attempts.
        if (this.lastPullTime == 0 || (((long) this.expireInterval) * 1000) + this.lastPullTime <= snow) {
            this.retryCount = 0;
            fetchSdkConfig(4,
                    Build.MODEL,
                    CountryCodeUtil.getCountryCodeForUse(AppContextHolder.getAppContext()));
            return;
        }
        LogFacade.info(TAG, "pullSdkConfig() called, but lastPullTime = " + this.lastPullTime + " is invalid");
    }

    public void fetchSdkConfig(final int version, final String phone, final String countryCode) {

        PCS_GetCallConfigReq req = new PCS_GetCallConfigReq();
        req.appId = 126;

        // Key 1 carries the second argument, which pullSdkConfig fills with Build.MODEL.
        req.strInfo.put(1, phone);

        String value = RomProperty.getRomName();
        // Entries 2 to 6 replace null with an empty string. Entries 7 and 8 are stored exactly as
        // returned.
        req.strInfo.put(2, value != null ? RomProperty.getRomName() : "");
        value = Build.VERSION.INCREMENTAL;
        req.strInfo.put(3, value == null ? "" : value);
        value = Build.BRAND;
        req.strInfo.put(4, value == null ? "" : value);
        value = Build.DEVICE;
        req.strInfo.put(5, value == null ? "" : Build.DEVICE);
        req.strInfo.put(6, countryCode != null ? countryCode : "");
        req.strInfo.put(7, IntParser.getIdentifier(AppContextHolder.getAppContext()));
        req.strInfo.put(8, (String) ValueHolder4.value.getValue());

        // intInfo key 1 carries the platform API level.
        req.intInfo.put(1, android.os.Build.VERSION.SDK_INT);

        req.version = version;

        YYLog.info(TAG, "fetchSdkConfig() called with: " +
                "retryCount = [" + this.retryCount + "], " +
                "req = " + req);

        SessionManager2.getInstance().sendRequestDefault(req, new RequestAssignCallback<PCS_GetCallConfigRes>() {
            public void onAssignResponse(PCS_GetCallConfigRes res) {
                YYLog.info(TAG, "fetchSdkConfig() called, response = [" + res + "]");
                // lastPullTime is set only here, so timeouts never block the next pull. The table
                // is cleared before putAll, so keys missing from the response are dropped rather
                // than kept.
                SdkConfigManager.this.lastPullTime = SystemClock.elapsedRealtime();
                SdkConfigManager.this.configs.clear();
                SdkConfigManager.this.configs.putAll(res.uinfos);
                SdkConfigManager.this.saveConfig();
            }

            public void onAssignTimeout() {
                YYLog.warn(TAG, "fetchSdkConfig() called, " +
                        "timeout, retryCount = " + SdkConfigManager.this.retryCount);
                // Counts from 0: a timeout at 0 or 1 retries with the same arguments, and the
                // timeout at 2 stops. That makes three requests in total.
                SdkConfigManager.this.retryCount = SdkConfigManager.this.retryCount + 1;
                if (SdkConfigManager.this.retryCount < 3) {
                    SdkConfigManager.this.fetchSdkConfig(version, phone, countryCode);
                }
            }
        });
    }
}
