/*
 * Gathers media SDK A/B settings from several callers into hash maps held by one process-wide
 * instance, and can send part of them to the server. The writer methods putConfig, putSdkString,
 * setCommonConfig, putIntConfig and parseConfig each lock on the class object, the same lock
 * getInstance uses when creating the instance. parseConfig takes a named JSON config and copies a
 * fixed set of its fields, chosen by that name, into jsonConfigs as strings. uploadAbConfig copies
 * commonConfigs under the lock, turns the copy into JSON and sends it with the current uid as
 * owner. Replies and timeouts are only logged.
 */
package sg.dalvadex.mediasdk.util

import android.text.TextUtils
import android.util.Pair
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.AppLog
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SessionManager2
import sg.cymeza.voicechat.svcapi.RequestCallback
import sg.dalvadex.live.component.mediaconfig.proto.PCS_SetOwnerABConfigReq
import sg.dalvadex.live.component.mediaconfig.proto.PCS_SetOwnerABConfigRes
import sg.dalvadex.live.room.LiveTag

class MediaSDKABConfig {
    @JvmField
    val TAG = LiveTag.buildTag("abconfig", LiveTag.Category.CORE, "media")

    /**
     * Filled only by putIntConfig: entry 163 mirrors the int stored for "audio_stereo_version" and
     * entry 164 mirrors the int stored for "audio_quality_stat".
     */
    @JvmField
    val statCodes = HashMap<Int, Int>()
    /**
     * Int settings by key, written only by putIntConfig; a second put for the same key replaces
     * the first value.
     */
    @JvmField
    val intConfigs = HashMap<String, Int>()

    @JvmField
    var dirty = false

    /**
     * Written by setCommonConfig, which rejects empty or null keys and values. This is the only
     * map that uploadAbConfig sends.
     */
    @JvmField
    val commonConfigs = HashMap<String, String>()

    @JvmField
    var pairConfig: Pair<Array<String>, Array<String>>? = null

    companion object {
        @Volatile
        private var instance: MediaSDKABConfig? = null

        @JvmStatic
        fun getInstance(): MediaSDKABConfig {
            // Double-checked locking: the volatile field lets the unlocked read skip the lock
            // once an instance exists, and the second check stops two threads racing past the
            // first check from each creating one.
            if (instance == null) {
                synchronized(MediaSDKABConfig::class.java) {
                    if (instance == null) {
                        instance = MediaSDKABConfig()
                    }
                }
            }
            // instance is only ever assigned a new object and is never reset to null, so it is
            // non-null after the checks above.
            return instance!!
        }

        /**
         * Field names copied for the "phone_game_preset_optimazation" config. parseConfig reads
         * indexes 0 to 4, so only the first five entries are used. With fewer than five entries
         * the loop throws ArrayIndexOutOfBoundsException, which the JSONException catch there does
         * not handle.
         */
        @JvmField
        val PRESET_KEYS = arrayOf(
            "phone_game_hd_preset_new",
            "phone_game_540p_preset_new",
            "phone_game_480p_preset_new",
            "phone_game_std_preset_new",
            "phone_game_fluent_preset_new"
        )
    }

    @JvmField
    val ready: Boolean = false
    /**
     * Filled only through copyJsonField during parseConfig. Values are the optString form of each
     * JSON field, so numbers and booleans arrive as text. A missing field is stored as optString's
     * default, so the key is present even when the JSON lacked it.
     */
    @JvmField
    val jsonConfigs = HashMap<String, String>()
    /**
     * Keys and values may be null, because putConfig stores them without any check, unlike
     * sdkStrings.
     */
    @JvmField
    val sdkConfigs = HashMap<String?, String?>()
    /**
     * Holds only pairs whose key and value are both non-empty, as filtered by putSdkString.
     */
    @JvmField
    val sdkStrings = HashMap<String, String>()

    /**
     * Stores the pair as given, null or empty included. HashMap allows one null key, so a later
     * null-key put replaces the earlier one.
     */
    fun putConfig(key: String?, value: String?) {
        synchronized(MediaSDKABConfig::class.java) {
            this.sdkConfigs.put(key, value)
        }
    }

    /**
     * Sends the current commonConfigs to the server as a JSON object string. It returns without
     * sending when the map is empty, and any exception is logged instead of reaching the caller.
     */
    fun uploadAbConfig() {
        try {
            // Copying under the lock lets the JSON building and the send run outside it. A
            // concurrent setCommonConfig then changes only the live map, not the copy being
            // serialized.
            val data = synchronized(MediaSDKABConfig::class.java) { HashMap(this.commonConfigs) }
            // An empty map sends nothing. For example, if setCommonConfig has never accepted a
            // pair, only the log line is written.
            if (data.isEmpty()) {
                AppLog.info(this.TAG, "uploadAbConfigV2() called, data is empty")
                return
            }
            // Every value in commonConfigs is a String, so each JSON member is a string. For
            // example, {"k" → "1"} becomes {"k":"1"}, not {"k":1}.
            val configJson = JSONObject(data as Map<*, *>).toString()
            val request = PCS_SetOwnerABConfigReq().apply {
                // The owner is the current user, read at send time, not when the config was
                // stored.
                owner = UserInfoHelper.getUid()
                config = configJson
            }
            AppLog.info(this.TAG, "uploadAbConfigV2() called req=$request")
            // The callback only logs. Neither a response nor a timeout changes any map, and the
            // request is not retried.
            SessionManager2.getInstance().sendRequest(
                request,
                object : RequestCallback<PCS_SetOwnerABConfigRes>() {
                    override fun onResponse(res: PCS_SetOwnerABConfigRes?) {
                        AppLog.info(
                            this@MediaSDKABConfig.TAG,
                            "uploadAbConfigV2 onResponse() called with: res = [" + res + "]"
                        )
                    }

                    // A timeout only writes an error log. commonConfigs keeps its entries, so a
                    // later call to uploadAbConfig sends them again.
                    override fun onTimeout() {
                        AppLog.error(
                            this@MediaSDKABConfig.TAG,
                            "uploadAbConfigV2 onTimeout() called"
                        )
                    }
                })
        } catch (e: Throwable) {
            // Throwable is caught, not just Exception, so errors thrown while building or sending
            // the request are logged too.
            AppLog.errorWithThrowable(this.TAG, "uploadAbConfigV2 fail", e)
        }
    }

    /**
     * Null or empty keys and values are dropped silently. TextUtils.isEmpty is true for null, so
     * the !! casts below only run on non-null strings.
     */
    fun putSdkString(key: String?, value: String?) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            synchronized(MediaSDKABConfig::class.java) {
                this.sdkStrings.put(key!!, value!!)
            }
        }
    }

    /**
     * Accepted pairs are logged, then stored for the next uploadAbConfig; pairs with a null or
     * empty key or value are neither logged nor stored.
     */
    fun setCommonConfig(key: String?, value: String?) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            LogFacade.info(this.TAG, "setCommonSDKABConfigV2() called with: key = [" + key + "], value = [" + value + "]")

            synchronized(MediaSDKABConfig::class.java) {
                this.commonConfigs.put(key!!, value!!)
            }
        }
    }

    /**
     * The value comes first and the key second. For example, putIntConfig(2,
     * "audio_stereo_version") sets intConfigs["audio_stereo_version"] = 2 and statCodes[163] = 2.
     * Any other key touches only intConfigs.
     */
    fun putIntConfig(value: Int, key: String) {
        synchronized(MediaSDKABConfig::class.java) {
            this.intConfigs.put(key, value)
            if (TextUtils.equals(key,"audio_stereo_version")) {
                this.statCodes.put(163, value)
            }

            if (TextUtils.equals(key,"audio_quality_stat")) {
                this.statCodes.put(164, value)
            }
        }
    }

    /**
     * Takes no lock of its own. It relies on its caller, parseConfig, holding the class lock while
     * it writes jsonConfigs. The field name is reused as the map key.
     */
    fun copyJsonField(obj: JSONObject, field: String) {
        jsonConfigs.put(field, obj.optString(field))
    }

    /**
     * Parses configValue as JSON and copies the fields listed for key into jsonConfigs. The whole
     * parse runs under the class lock, so the fields of one config are written together. A key not
     * listed below, or a null key, stores nothing.
     */
    fun parseConfig(key: String?, configValue: String?) {
        synchronized(
            MediaSDKABConfig::class.java
        ) {
            try {
                // Only this constructor can throw JSONException here, because optString does not
                // throw. A malformed value therefore stores none of its fields, and entries
                // already in jsonConfigs stay as they were.
                val obj = JSONObject(configValue)
                // All keys write into the one jsonConfigs map, so two configs that copy the same
                // field name overwrite each other, and the later parse wins.
                when (key) {
                    "sw_hd_encode" -> {
                        copyJsonField(obj, "swhd_enabled")
                        copyJsonField(obj, "720p_enabled")
                        copyJsonField(obj, "720p_chip_blacklist")
                        copyJsonField(obj, "720p_chip_whitelist")
                        copyJsonField(obj, "720p_qcom_freq_th")
                        copyJsonField(obj, "720p_samg_freq_th")
                        copyJsonField(obj, "720p_mtk_freq_th")
                        copyJsonField(obj, "720p_hisi_freq_th")
                        copyJsonField(obj, "720p_other_freq_th")
                        copyJsonField(obj, "540p_chip_blacklist")
                        copyJsonField(obj, "540p_chip_whitelist")
                        copyJsonField(obj, "540p_qcom_freq_th")
                        copyJsonField(obj, "540p_samg_freq_th")
                        copyJsonField(obj, "540p_mtk_freq_th")
                        copyJsonField(obj, "540p_hisi_freq_th")
                        copyJsonField(obj, "540p_other_freq_th")
                        copyJsonField(obj, "480p_chip_blacklist")
                        copyJsonField(obj, "480p_chip_whitelist")
                        copyJsonField(obj, "480p_qcom_freq_th")
                        copyJsonField(obj, "480p_samg_freq_th")
                        copyJsonField(obj, "480p_mtk_freq_th")
                        copyJsonField(obj, "480p_hisi_freq_th")
                        copyJsonField(obj, "480p_other_freq_th")
                        copyJsonField(obj, "720p_chip_cores_th")
                        copyJsonField(obj, "540p_chip_cores_th")
                        copyJsonField(obj, "480p_chip_cores_th")
                        copyJsonField(obj, "qcom_chip_match")
                        copyJsonField(obj, "samg_chip_match")
                        copyJsonField(obj, "hisi_chip_match")
                        copyJsonField(obj, "mtk_chip_match")
                    }
                    "pk_live_code_table" -> {
                        copyJsonField(obj, "pkct_enabled")
                        copyJsonField(obj, "pkct_resolution_hd")
                        copyJsonField(obj, "pkct_module_freq_th")
                        copyJsonField(obj, "pkct_module_memory_th")
                        copyJsonField(obj, "pkct_second_enabled")
                        copyJsonField(obj, "pkct_third_enabled")
                    }
                    "team_pk_layout_andr" -> {
                        copyJsonField(obj, "opt_team_pk_layout_enabled")
                    }
                    "swhd_probe_key" -> {
                        copyJsonField(obj, "swhd_probe_enable")
                        copyJsonField(obj, "540p_probe_chip_blacklist")
                        copyJsonField(obj, "540p_probe_chip_whitelist")
                        copyJsonField(obj, "540p_probe_qcom_freq_th")
                        copyJsonField(obj, "540p_probe_samg_freq_th")
                        copyJsonField(obj, "540p_probe_mtk_freq_th")
                        copyJsonField(obj, "540p_probe_hisi_freq_th")
                        copyJsonField(obj, "540p_probe_other_freq_th")
                    }
                    "android_game_sw_hd_config" -> {
                        copyJsonField(obj, "android_game_sw_hd_enabled")
                        copyJsonField(obj, "android_game_sw_hd_preset")
                        copyJsonField(obj, "android_game_sw_hd_cpu_chip_blacklist")
                        copyJsonField(obj, "android_game_sw_hd_cpu_chip_whitelist")
                        copyJsonField(obj, "android_game_sw_hd_model_blacklist")
                        copyJsonField(obj, "android_game_sw_hd_model_whitelist")
                        copyJsonField(obj, "android_game_sw_hd_cpu_num_threshold")
                        copyJsonField(obj, "android_game_sw_hd_qcom_cpu_freq_threshold")
                        copyJsonField(obj, "android_game_sw_hd_samg_cpu_freq_threshold")
                        copyJsonField(obj, "android_game_sw_hd_mtk_cpu_freq_threshold")
                        copyJsonField(obj, "android_game_sw_hd_hisi_cpu_freq_threshold")
                        copyJsonField(obj, "android_game_sw_hd_other_cpu_freq_threshold")
                        copyJsonField(obj, "android_game_sw_hd_coderate_enhancement")
                        copyJsonField(obj, "android_game_sw_hd_align_to_short_length")
                    }
                    "phone_game_preset_optimazation" -> {
                        copyJsonField(obj, "phone_game_preset_optimazation_enable")
                        // Copies the five preset fields named in PRESET_KEYS, so each preset keeps
                        // its own name as its key in jsonConfigs.
                        for (i in 0..4) {
                            copyJsonField(obj, PRESET_KEYS.get(i))
                        }
                    }
                    "pg_swhd_probe_config" -> {
                        copyJsonField(obj, "pg_swhd_probe_enable")
                        copyJsonField(obj, "pg_540p_probe_video_preset")
                        copyJsonField(obj, "pg_540p_probe_chip_core_num_threshold")
                        copyJsonField(obj, "pg_540p_probe_chip_blacklist")
                        copyJsonField(obj, "pg_540p_probe_chip_whitelist")
                        copyJsonField(obj, "pg_540p_probe_phone_blacklist")
                        copyJsonField(obj, "pg_540p_probe_phone_whitelist")
                        copyJsonField(obj, "pg_540p_probe_qcom_freq_th")
                        copyJsonField(obj, "pg_540p_probe_samg_freq_th")
                        copyJsonField(obj, "pg_540p_probe_hisi_freq_th")
                        copyJsonField(obj, "pg_540p_probe_mtk_freq_th")
                        copyJsonField(obj, "pg_540p_probe_other_freq_th")
                        copyJsonField(obj, "pg_probe_state_stable_dominator")
                        copyJsonField(obj, "pg_probe_state_stable_molecular")
                        copyJsonField(obj, "pg_probe_state_short_interval")
                        copyJsonField(obj, "pg_probe_state_long_interval")
                        copyJsonField(obj, "pg_probe_interval_per_live")
                        copyJsonField(obj, "pg_probe_timespan_per_live")
                        copyJsonField(obj, "pg_probe_encode_fps_threshold_low")
                        copyJsonField(obj, "pg_probe_encode_fps_threshold_high")
                    }
                    "android_game_std_encode_resolution__shorter_edge_align_config" -> {
                        copyJsonField(
                            obj,
                            "android_game_std_encode_resolution_shorter_edge_align_enable"
                        )
                        copyJsonField(
                            obj,
                            "android_game_std_encode_resolution_shorter_edge_align_cpu_num_threshold"
                        )
                        copyJsonField(
                            obj,
                            "android_game_std_encode_resolution_shorter_edge_align_cpu_freq_threshold"
                        )
                    }
                    "pg_hw_encode_config" -> {
                        copyJsonField(obj, "android_game_hardware_encode_config_enable")
                        copyJsonField(obj, "android_game_hardware_encode_model_white_list")
                        copyJsonField(obj, "android_game_hardware_encode_model_black_list")
                        copyJsonField(obj, "android_game_hardware_encode_chip_white_list")
                        copyJsonField(obj, "android_game_hardware_encode_chip_black_list")
                        copyJsonField(obj, "android_game_hardware_encode_aligned_to_32")
                        copyJsonField(obj, "android_game_hardware_encode_has_delay")
                        copyJsonField(obj, "android_game_hardware_encode_min_gop")
                        copyJsonField(obj, "android_game_hardware_encode_high_profile")
                        copyJsonField(obj, "android_game_hardware_encode_need_monitor")
                        copyJsonField(obj, "android_game_hardware_encode_tuning")
                    }
                    "pg_framerate_enhancement_config" -> {
                        copyJsonField(obj, "pg_framerate_enhancement_enable")
                        copyJsonField(obj, "pg_hd_enhance_framerate")
                        copyJsonField(obj, "pg_hd_enhance_framerate_maxcoderate")
                        copyJsonField(obj, "pg_hd_preset_coderate_base")
                        copyJsonField(obj, "pg_hd_preset_framerate_base")
                        copyJsonField(obj, "pg_std_preset_coderate")
                        copyJsonField(obj, "pg_std_preset_framerate")
                        copyJsonField(obj, "pg_fluent_preset_coderate")
                        copyJsonField(obj, "pg_fluent_preset_framerate")
                    }
                    "android_game_display_zoom_optimization_config" -> {
                        copyJsonField(obj, "android_game_display_zoom_optimization_enable")
                    }
                    "dual_stream_ctrl" -> {
                        // These generic names, such as "enabled" and "model_black_list", are
                        // stored without a prefix, so any other config copying the same field name
                        // replaces them.
                        copyJsonField(obj, "enabled")
                        copyJsonField(obj, "model_black_list")
                        copyJsonField(obj, "cpu_freq_th")
                        copyJsonField(obj, "raise_res_of_match_stream")
                        copyJsonField(obj, "close_guest_pk_bigmic_extstream")
                    }
                    "android_multishare_source_config" -> {
                        copyJsonField(obj, "android_multishare_source_config_enable")
                        copyJsonField(obj, "android_multishare_source_ram_threshold")
                        copyJsonField(obj, "android_multishare_source_target_longer_edge_length")
                        copyJsonField(
                            obj,
                            "android_multishare_source_after_transform_target_longer_edge_length"
                        )
                    }
                    "camera_denoise_config" -> {
                        copyJsonField(obj, "enable_vnr")
                        copyJsonField(obj, "vn_model_black_list")
                    }
                    "multi_user_code_table_v2" -> {
                        // The JSON field "enabled" is stored as "multi_user_enabled", so it does
                        // not overwrite the "enabled" entry written by dual_stream_ctrl.
                        this.jsonConfigs.put(
                            "multi_user_enabled",
                            obj.optString("enabled")
                        )
                        copyJsonField(obj, "ignore_limit_phone")
                        copyJsonField(obj, "android_cpu_freqTh")
                    }
                }
            } catch (e: JSONException) {
                // malformed config values are ignored
            }
        }
    }
}
