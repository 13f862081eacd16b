/*
 * Static getters and setters over named MMKVFactory preference stores: mostly app_status, plus
 * userinfo and key_app_run_time. Some keys are made per-user by appending the value of
 * getUidOrZero, and the matching getter must build the same suffix. Most writes go through apply;
 * setUserBoolean switches to commit when apply throws AbstractMethodError.
 */
package sg.cymeza.voicechat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public final class SharePrefManager {
    public static void setColdStartFlag2(boolean isColdStart) {
        AppLog.info("SharePrefManager", "setColdStartFlag() called with: isColdStart = [" + isColdStart + "]");
        Context context = AppContext2.context;
        MMKVFactory.getPrefs("app_status").edit()
                .putBoolean("app_cold_start", isColdStart)
                .apply();
    }

    public static void setGpsLocationCityCode(String cityCode) {
        // The key carries the uid, so each account keeps its own city code; for uid 1234 the key
        // is key_gps_location_city_code_1234, which getGpsLocationCityCode reads back.
        int uid = UserInfoHelper.safeUserInfo.getUidOrZero();
        Context context = AppContext2.context;
        MMKVFactory.getPrefs("app_status").edit()
                .putString("key_gps_location_city_code_" + uid, cityCode)
                .apply();
    }

    /** The GPS city code setGpsLocationCityCode stored for the current user, or "" when none. */
    public static String getGpsLocationCityCode() {
        int uid = UserInfoHelper.safeUserInfo.getUidOrZero();
        return MMKVFactory.getPrefs("app_status").getString("key_gps_location_city_code_" + uid, "");
    }

    /** The country the last location update reported, or null before any. */
    public static String getCountryCode() {
        return MMKVFactory.getPrefs("app_status").getString("key_location_country_code", null);
    }

    public static void setCountryCode(String countryCode) {
        // Writes the same key that getCountryCode reads, passing the argument to putString as
        // given.
        MMKVFactory.getPrefs("app_status").edit()
                .putString("key_location_country_code", countryCode)
                .apply();
    }

    public static void resetLocationChangeShowCount() {
        Context context = AppContext2.context;
        SharedPreferences.Editor editor = MMKVFactory.getPrefs("app_status").edit();
        // The city and the counter are reset in one editor so both go out in the same apply.
        editor.putString("person_location_change_show_count_cityCode", "");
        editor.putInt("person_location_change_show_count_count", 0);
        editor.apply();
    }

    public static void setMultiRoomType2(int multiRoomType, boolean zeroKey) {
        AppLog.info("SharePrefManager", "setMultiRoomType() called with: multiRoomType = [" + multiRoomType + "]");
        SharedPreferences.Editor editor = MMKVFactory.getPrefs("app_status").edit();
        // Two keys are written, each applied on its own: the general key and a variant picked by
        // zeroKey; for example, zeroKey true and type 5 store key_multi_room_type=5 and
        // key_multi_room_type_0=5.
        editor.putInt("key_multi_room_type", multiRoomType).apply();
        editor.putInt("key_multi_room_type_" + (zeroKey ? "0" : "1"), multiRoomType).apply();
    }

    public static void setStorageSlimTime(String storageSlimTime) {
        Context context = AppContext2.context;
        // Uses the separate key_app_run_time store; a null argument is saved as the empty JSON
        // object text {}.
        MMKVFactory.getPrefs("key_app_run_time").edit()
                .putString("key_storage_slim_time", storageSlimTime == null ? "{}" : storageSlimTime)
                .apply();
    }

    public static void setAppStatus(String key, String value) {
        MMKVFactory.getPrefs("app_status").edit()
                .putString(key, value)
                .apply();
    }

    public static void setPullRoomCityCache(int cityCode, JSONObject cache) {
        Context context = AppContext2.context;
        MMKVFactory.getPrefs("app_status").edit()
                .putString(StringFormat.format("key_pull_room_city_cache_", cityCode), cache.toString())
                .apply();
    }

    public static void setUserBoolean(String key, boolean value) {
        SharedPreferences preferences = MMKVFactory.getPrefs("userinfo");
        // Creates the shared holder on first use, with no locking.
        if (SingletonHolder2.instance == null) {
            SingletonHolder2.instance = new SingletonHolder2();
        }
        SingletonHolder2 holder = SingletonHolder2.instance;
        SharedPreferences.Editor editor = preferences.edit()
                .putBoolean(key, value);
        // Throws NullPointerException before anything is written if the holder's store is null.
        holder.store.getClass();
        try {
            editor.apply();
        } catch (AbstractMethodError unused) {
            editor.commit();
        }
    }

    /**
     * The argument order is default first, then key, the reverse of SharedPreferences.getInt.
     */
    public static int getAppStatusInt(int defaultValue, String key) {
        return MMKVFactory.getPrefs("app_status")
                .getInt(key, defaultValue);
    }

    public static boolean isLocationHidden() {
        // Defaults to false, so the location counts as visible until the flag is set.
        return MMKVFactory.getPrefs("app_status")
                .getBoolean("key_hide_location", false);
    }

    public static int getDirectorDebugMode() {
        Context context = AppContext2.context;
        // Returns 0 when the key has never been written.
        return MMKVFactory.getPrefs("app_status")
                .getInt("key_director_debug_mode", 0);
    }

    public static boolean getUserBoolean(String key, boolean defaultValue) {
        // Reads from the userinfo store that setUserBoolean writes.
        return MMKVFactory.getPrefs("userinfo")
                .getBoolean(key, defaultValue);
    }
}
