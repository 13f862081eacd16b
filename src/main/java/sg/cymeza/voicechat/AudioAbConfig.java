/*
 * Holds audio A/B settings supplied from a server and decides from them whether audio recording
 * should use the device's native sample rate. setConfigs stores raw JSON strings per group, then
 * parses three known groups into single key values. isAudioRecUseNativeSampleRate checks those
 * values against the device model, brand and OS version. Both maps live in one process-wide
 * instance. Writes and the decision run under the class lock, so a decision sees either the whole
 * old parsed set or the whole new one. Values exist only after setConfigs has supplied the
 * matching group.
 */
package sg.cymeza.voicechat;

import android.os.Build;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class AudioAbConfig {
    /**
     * Volatile so the double-checked creation in getInstance gives other threads a fully built
     * instance.
     */
    public static volatile AudioAbConfig sInstance;
    public final String TAG;
    // Raw JSON config groups, keyed by group name
    public final HashMap<String, String> mGroupConfigs;
    // Single config values parsed out of the JSON groups
    public final HashMap<String, String> mHwWhite;

    public AudioAbConfig() {
        this.TAG = "MediaABConfig";
        this.mGroupConfigs = new HashMap<>();
        this.mHwWhite = new HashMap<>();
    }

    // Only enters and leaves the class lock
    public static void syncWithConfigLock() {
        synchronized (AudioAbConfig.class) {
            return;
        }
    }

    // Matches "brand:osVersion" pairs in a comma separated list
    public static boolean matchesBrandAndOs(String list, String brand, String sdk) {
        if (list == null) {
            return false;
        }
        String[] pairs = list.split(",");
        for (int i = 0; i < pairs.length; i++) {
            String[] parts = pairs[i].split(":");
            if (2 == parts.length && brand.equals(parts[0]) && sdk.equals(parts[1])) {
                return true;
            }
        }
        return false;
    }

    public static AudioAbConfig getInstance() {
        // Double-checked locking: the second null check inside the lock stops two racing threads
        // from each creating an instance.
        if (sInstance == null) {
            synchronized (AudioAbConfig.class) {
                if (sInstance == null) {
                    sInstance = new AudioAbConfig();
                }
            }
        }
        return sInstance;
    }

    // Only enters and leaves the class lock
    public static void awaitConfigLock() {
        synchronized (AudioAbConfig.class) {
            return;
        }
    }

    public final boolean isAudioRecUseNativeSampleRate() {
        synchronized (AudioAbConfig.class) {
            try {
                // Current device model (null -> "unknown"), lowered
                String model = Build.MODEL;
                if (model == null) { model = "unknown"; }
                String modelLower = model.toLowerCase();
                // Current device brand (null -> "unknown"), lowered
                String brand = Build.BRAND;
                if (brand == null) { brand = "unknown"; }
                String brandLower = brand.toLowerCase();
                // Current device OS version
                String osVersion = Build.VERSION.RELEASE;
                // Local per-model override: true = white list, false = black list
                Boolean useNativeSampleRate = (Boolean) DeviceWhitelist.SAMSUNG_MODELS.get(modelLower);
                if (useNativeSampleRate != null && useNativeSampleRate.booleanValue()) {
                    AudioLog.info(TAG, "curModel:" + modelLower + " in local white list, isAudioRecUseNativeSampleRate = true");
                    return true;
                } else if (useNativeSampleRate == null) {
                    // Check server whitelist
                    String configWhitelist = getConfig("rec_nat_srate_whitelist");
                    if (configWhitelist != null && containsEntry(configWhitelist, modelLower)) {
                        return true;
                    }
                    // Check server brand + OS whitelist
                    String brandOsWhitelist = getConfig("rec_nat_srate_brand_and_os_whitelist");
                    if (matchesBrandAndOs(brandOsWhitelist, brandLower, osVersion)) {
                        return true;
                    }
                    // Check server blacklist
                    String configBlacklist = getConfig("rec_nat_srate_blacklist");
                    if (configBlacklist != null && containsEntry(configBlacklist, modelLower)) {
                        return false;
                    }
                    // Check server brand + OS blacklist
                    String brandOsBlacklist = getConfig("rec_nat_srate_brand_and_os_blacklist");
                    if (matchesBrandAndOs(brandOsBlacklist, brandLower, osVersion)) {
                        return false;
                    }
                    // Fall back to server ab switch: 0 = off, otherwise on
                    int switchValue = getConfigInt("audio_rec_nat_srate_enable");
                    boolean enabled = true;
                    if (switchValue == 0) {
                        enabled = false;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("server common config isAudioRecUseNativeSampleRate = ");
                    sb.append(enabled);
                    AudioLog.info(TAG, sb.toString());
                    return enabled;
                } else {
                    // in local black list, isAudioRecUseNativeSampleRate = false
                    StringBuilder sb = new StringBuilder();
                    sb.append("curModel:");
                    sb.append(modelLower);
                    sb.append(" in local black list, isAudioRecUseNativeSampleRate = false");
                    AudioLog.info(TAG, sb.toString());
                    return false;
                }
            } catch (Exception exc) {
                StringBuilder sb = new StringBuilder();
                sb.append("get isAudioRecUseNativeSampleRate ab failed: ");
                sb.append(exc.getMessage());
                AudioLog.error(TAG, sb.toString());
                return false;
            }
        }
    }

    /**
     * Compares each comma separated entry exactly, with no trimming or case folding, so "m1, m2"
     * matches "m1" but not "m2". Any exception is logged as a warning and reads as not found.
     */
    public final boolean containsEntry(java.lang.String list, java.lang.String value) {
        try {
            String[] entries = list.split(",");
            for (int i = 0; i < entries.length; i++) {
                if (value.equals(entries[i])) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("check parse hw config list fail for ");
            sb.append(e.toString());
            AudioLog.warn(TAG, sb.toString());
            return false;
        }
    }

    public final void setConfigs(java.lang.String[] keys, java.lang.String[] values) {
        // Mismatched lengths log an error and store nothing.
        if (keys.length != values.length) {
            StringBuilder sb = new StringBuilder();
            sb.append("set config fail for keys and values are not pair, keys size:");
            sb.append(keys.length);
            sb.append(", values size:");
            sb.append(values.length);
            AudioLog.error(TAG, sb.toString());
        } else {
            // Storing every pair and reparsing the three known groups happen under one lock, so
            // readers never see raw and parsed values out of step. Keys outside those groups are
            // stored but never parsed.
            synchronized (AudioAbConfig.class) {
                int i = 0;
                while (i < keys.length) {
                    HashMap<String, String> configMap = this.mGroupConfigs;
                    if (configMap != null) {
                        configMap.put(keys[i], values[i]);
                    }
                    i++;
                }
                parseConfigGroup("audio_audiotrack_config");
                parseConfigGroup("audio_rec_nat_srate_config");
                parseConfigGroup("audio_play_prestart");
            }
        }
    }
    
    public final String getConfig(String key) {
        // Looks up only the parsed single values; a key whose group was never parsed returns null.
        if (mHwWhite != null) {
            return mHwWhite.get(key);
        }
        return "";
    }

    public final void cacheJsonField(JSONObject json, String key) {
        if (mHwWhite != null) {
            // optString stores an empty string for a key absent from the JSON. This overwrites any
            // earlier value, and getConfigInt later reads it as 0.
            mHwWhite.put(key, json.optString(key));
        }
    }

    /**
     * Returns 0 for a missing or empty value, and also, after a logged warning, for one that fails
     * to parse; for example "1" gives 1 and "on" gives 0.
     */
    public final int getConfigInt(String key) {
        int value = 0;
        try {
            String str = getConfig(key);
            if (str != null && !str.isEmpty()) {
                value = Integer.parseInt(str);
            }
        } catch (Exception e) {
            String tag = TAG;
            AudioLog.warn(tag, "Exception: " + e.toString());
        }
        return value;
    }

    public final void parseConfigGroup(String groupKey) {
        // Re-entering the class lock is allowed when called from setConfigs, which already holds
        // it.
        synchronized (AudioAbConfig.class) {
            String json = "";
            if (this.mGroupConfigs != null) {
                json = this.mGroupConfigs.get(groupKey);
                // An absent group returns early and leaves the values parsed earlier for it in
                // place; an empty string is also skipped.
                if (json == null) {
                    return;
                }
            }
            if (!json.isEmpty()) {
                try {
                    JSONObject configObj = new JSONObject(json);
                    if (groupKey.equals("audio_audiotrack_config")) {
                        String[] audiotrackKeys = {"audio_audiotrack_enable", "audiotrack_whitelist", "audiotrack_blacklist"};
                        for (String key : audiotrackKeys) {
                            cacheJsonField(configObj, key);
                        }
                        return;
                    }
                    if (groupKey.equals("audio_rec_nat_srate_config")) {
                        String[] recNatKeys = {"audio_rec_nat_srate_enable", "rec_nat_srate_whitelist", "rec_nat_srate_brand_and_os_whitelist", "rec_nat_srate_blacklist", "rec_nat_srate_brand_and_os_blacklist"};
                        for (String key : recNatKeys) {
                            cacheJsonField(configObj, key);
                        }
                        return;
                    }
                    if (groupKey.equals("audio_play_prestart")) {
                        String[] playKeys = {"audio_play_prestart_enable", "audio_play_prestart_whitelist", "audio_play_prestart_blacklist"};
                        for (String key : playKeys) {
                            cacheJsonField(configObj, key);
                        }
                        return;
                    }
                } catch (JSONException e) {
                    String tag = TAG;
                    // Malformed JSON is logged with its text and leaves the group's earlier values
                    // unchanged.
                    AudioLog.warn(tag, "parse json config:" + json + " fail, reason:" + e.toString());
                }
            }
        }
    }
}
