/*
 * Pulls a batch of server config entries and spreads each one into local preferences and running
 * managers when the listener fires. The entries are picked by the numeric ids passed to
 * ServerConfigHelper.fetchServerConfig. The callback handles the entries in their own blocks, in
 * this order: media director expiry, service hosts, the common-switch JSON, age limits, SDK fetch
 * intervals and the web view whitelist. Each block catches its own parse errors, so one malformed
 * entry leaves the others applied. After the last block the callback reports success to the base
 * worker, while onError reports failure. Separately, a Firebase remote config fetch is queued when
 * AppContext2 has a current activity.
 */
package sg.dalvadex.live.work_manager.work

import android.content.Context
import android.os.IBinder
import android.text.TextUtils
import androidx.work.WorkerParameters
import com.yy.iheima.outlets.YYServiceUnboundException
import com.yy.sdk.module.serverconfig.IFetchServerConfigListener
import java.util.Arrays
import java.util.HashSet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AwakeConfigReader
import sg.cymeza.voicechat.ConcatLogHelper
import sg.cymeza.voicechat.ConfigHolder3
import sg.cymeza.voicechat.DomainReplaceConfigUtil
import sg.cymeza.voicechat.FirebasePredictionHelper
import sg.cymeza.voicechat.IntLogHelper
import sg.cymeza.voicechat.IntParser
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.LogHelper4
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.MediaDirector
import sg.cymeza.voicechat.PrefsHelper
import sg.cymeza.voicechat.PushTokenManager
import sg.cymeza.voicechat.ServerConfigHelper
import sg.cymeza.voicechat.SharePrefManager
import sg.cymeza.voicechat.StringUtils
import sg.cymeza.voicechat.ValueConsumer
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.WebDataCodec
import sg.cymeza.voicechat.WebUtils
import sg.cymeza.voicechat.YYLog
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.collocation.workers.AbsVisibleStrategyWorker
import sg.dalvadex.live.imageuploader.ImageUploadManager
import sg.dalvadex.live.manager.setting.SdkConfigManager

/**
 * Worker registered with the base class as FETCH_CONFIG_V2. Completion is signalled later from the
 * listener callbacks, not when doStartWork returns.
 */
class FetchConfigV2Worker(ctx: Context, params: WorkerParameters) :
    AbsVisibleStrategyWorker(ctx, params) {

    override fun getWorkName(): String {
        return "FETCH_CONFIG_V2"
    }

    /**
     * Starts the fetch and returns at once. onWorkSuccess or onWorkFailed is called later from the
     * listener, and the Firebase fetch below runs whatever their outcome.
     */
    override fun doStartWork() {
        YYLog.info(TAG, "startWork")
        ServerConfigHelper.fetchServerConfig(object :
            IFetchServerConfigListener {
            // Most ids are read through getStringOrEmpty, and each block is skipped when that read
            // comes back empty.
            override fun onConfigFetched(rawMap: Map<*, *>?) {
                // The service sends config ids mapped to their string values.
                @Suppress("UNCHECKED_CAST")
                val map = rawMap as Map<Int, String>?
                val stringOrEmpty =
                    ServerConfigHelper.getStringOrEmpty(15, map)
                if (!TextUtils.isEmpty(stringOrEmpty)) {
                    try {
                        val jsonData = JSONObject(stringOrEmpty)
                        // Only a positive media_director_expiration is kept. Zero, a negative
                        // value or a missing key leaves the stored value as it was, and optInt
                        // turns a non-numeric value into 0, which is dropped too.
                        if (jsonData.has("media_director_expiration")) {
                            val expiration = jsonData.optInt("media_director_expiration")
                            if (expiration > 0) {
                                val prefs = MMKVFactory.getPrefs("app_status")
                                prefs.edit().putInt("key_media_director_expiration", expiration).apply()

                                // Every positive value is persisted, but it is pushed into the
                                // running MediaDirector and applied only while the director is
                                // enabled.
                                MediaDirector.instance.apply {
                                    if (enabled) {
                                        YYLog.info(MediaDirector.TAG, "MediaDirector setExpiration:$expiration")
                                        this.expiration = expiration
                                        applyExpiration()
                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
                // This block runs whenever the map itself is non-null, even if the id 60 entry is
                // absent. In that case a null host string is encoded, stored and passed on.
                if (map != null) {
                    LogFacade.info(TAG, "handleGetHostFromServer config : \$null")
                    val s = map[60] as String?
                    val ts = System.currentTimeMillis()
                    LogFacade.debug("DomainReplaceConfigUtil", "setHostJson ts:$ts $s")
                    DomainReplaceConfigUtil.enabled = true
                    // The encoded host map and its timestamp go into m_svc_hosts in one edit,
                    // before saveHostJson and notifySaveHostJson receive the same raw string.
                    MMKVFactory.getPrefs("m_svc_hosts")
                        .edit()
                        .putString("map", WebDataCodec.encode2(s))
                        .putLong("ts", ts)
                        .apply()
                    DomainReplaceConfigUtil.saveHostJson(s)
                    DomainReplaceConfigUtil.notifySaveHostJson(s)
                }
                // The common-switch entry is a flat JSON object. Most keys are acted on only when
                // present, but the HLS flag and the stereo flag are written as false when absent,
                // and the push token fallback as "0".
                val res =
                    ServerConfigHelper.getStringOrEmpty(40, map)
                YYLog.info("WatchDog", "get handleCommonSwitch res $res")
                if (!TextUtils.isEmpty(res)) {
                    try {
                        val commonSwitchJson = JSONObject(res)
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_CLOSE_S_SRC_ID_SWITCH)) {
                            val sSrcIdSwitch = commonSwitchJson.optInt(
                                CommonSwitchConstants.KEY_CLOSE_S_SRC_ID_SWITCH,
                                1
                            )
                            // Only a value of 1 closes the switch. A non-numeric value falls back
                            // to optInt's default of 1, so "abc" also stores true, while 0 or 2
                            // store false.
                            val isClose = sSrcIdSwitch == 1
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit().putBoolean("key_s_src_id_switch", isClose).apply()
                        }
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_IMAGE_DOWNLOAD_TYPE)) {
                            val downloadType = commonSwitchJson.optInt(
                                CommonSwitchConstants.KEY_IMAGE_DOWNLOAD_TYPE,
                                1
                            )
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit().putInt("key_img_download_type", downloadType).apply()
                        }
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_IMAGE_UPLOAD_TYPE)) {
                            val uploadType = commonSwitchJson.optInt(
                                CommonSwitchConstants.KEY_IMAGE_UPLOAD_TYPE,
                                0
                            )
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit().putInt("key_img_upload_type", uploadType).apply()
                            // Besides being persisted, the strategy is pushed into
                            // ImageUploadManager right away. When the key is absent neither
                            // happens and only a log line is written.
                            ImageUploadManager.getInstance().setStrategy(uploadType)
                            YYLog.info("ImageUploadManager", "img_upload_type=$uploadType")
                        } else {
                            YYLog.info("ImageUploadManager", "img_upload_type null!")
                        }

                        // The two transfer settings follow the server only while
                        // key_transfer_use_local_setting reads 0, with 0 also given to readPref as
                        // its fallback. Any other value keeps the local settings.
                        val useLocalSetting = PrefsHelper.readPref("app_status", "key_transfer_use_local_setting", 0) as Int?
                        if (useLocalSetting != null && useLocalSetting == 0) {
                            if (commonSwitchJson.has(CommonSwitchConstants.KEY_TRANSFER_ENC_MODE)) {
                                var transFileEncMode = commonSwitchJson.optInt(
                                    CommonSwitchConstants.KEY_TRANSFER_ENC_MODE,
                                    0
                                )
                                // An out-of-range mode is replaced by 0 before saving: a server
                                // value of 7 or -1 is stored as 0, while 3 is stored as is.
                                if (transFileEncMode < 0 || transFileEncMode > 4) {
                                    LogFacade.info(
                                        "FetchConfigV2Coll",
                                        "FILETRANSFER_ENC_MODE wrong config error $transFileEncMode, reset to 0"
                                    )
                                    transFileEncMode = 0
                                }
                                PrefsHelper.savePref(transFileEncMode, "app_status", "key_transfer_enc_mode")
                            }
                            if (commonSwitchJson.has(CommonSwitchConstants.KEY_TRANSFER_RAND_PADDING)) {
                                var transFileRandPadding = commonSwitchJson.optInt(
                                    CommonSwitchConstants.KEY_TRANSFER_RAND_PADDING,
                                    0
                                )
                                // Padding is a 0 or 1 flag, and anything else, such as 2, is saved
                                // as 0.
                                if (transFileRandPadding < 0 || transFileRandPadding > 1) {
                                    LogFacade.info(
                                        "FetchConfigV2Coll",
                                        "FILETRANSFER_RAND_PADDING wrong config error $transFileRandPadding, reset to 0"
                                    )
                                    transFileRandPadding = 0
                                }
                                PrefsHelper.savePref(transFileRandPadding, "app_status", "key_transfer_rand_padding")
                            }
                        }

                        // The raw integer is stored without a range check, and optInt yields 0
                        // when the value is not numeric.
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_MUSIC_PLAYER_SWITCH)) {
                            val switchValue =
                                commonSwitchJson.optInt(CommonSwitchConstants.KEY_MUSIC_PLAYER_SWITCH)
                            LogFacade.info("FetchConfigV2Coll", "KEY_MUSIC_PLAYER_SWITCH switchValue: $switchValue")
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit()
                                .putInt("key_music_player_switch", switchValue)
                                .apply()
                        }

                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_MUSIC_PLAYER_LYRIC_SWITCH)) {
                            val switchValue =
                                commonSwitchJson.optInt(CommonSwitchConstants.KEY_MUSIC_PLAYER_LYRIC_SWITCH)
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit()
                                .putInt("key_music_player_lyric_switch", switchValue)
                                .apply()
                        }

                        // Unlike most keys here, a missing HLS key actively stores false, so
                        // dropping it from the server config turns the flag off. Only exactly 1
                        // turns it on.
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_MEDIASDK_HLS_ENABLE)) {
                            val switchHlsEnable =
                                commonSwitchJson.optInt(CommonSwitchConstants.KEY_MEDIASDK_HLS_ENABLE) == 1
                            PrefsHelper.savePref(switchHlsEnable, "app_status", "mediasdk_hls_enable")
                        } else {
                            PrefsHelper.savePref(false, "app_status", "mediasdk_hls_enable")
                        }

                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_MEDIA_DIRECTOR_ENABLE)) {
                            val mediaDirectorEnableSwitch =
                                commonSwitchJson.optInt(CommonSwitchConstants.KEY_MEDIA_DIRECTOR_ENABLE)
                            // The server value is persisted unchanged, while the live director
                            // gets a value that a debug mode may replace.
                            val directorEnable = mediaDirectorEnableSwitch == 1
                            val prefs = MMKVFactory.getPrefs("app_status")
                            prefs.edit()
                                .putBoolean("key_director_enable", directorEnable)
                                .apply()
                            var enabledTmp = mediaDirectorEnableSwitch == 1
                            // a non-zero debug mode overrides the server value
                            if (SharePrefManager.getDirectorDebugMode() != 0) {
                                // Mode 1 forces the director on and any other non-zero mode forces
                                // it off. With a server value of 1 and debug mode 2,
                                // setDirectorEnable receives false.
                                enabledTmp = SharePrefManager.getDirectorDebugMode() == 1
                            }
                            MediaDirector.instance.setDirectorEnable(enabledTmp, true)
                        }

                        // Stereo support is computed on every parse of this object and becomes
                        // false when the key is missing.
                        val supportStereoRecording = if (commonSwitchJson.has(CommonSwitchConstants.KEY_STEREO_RECORDING)) StringUtils.isEqual(
                            commonSwitchJson.optString(CommonSwitchConstants.KEY_STEREO_RECORDING),
                            "1",
                            true
                        )
                        else false
                        // If the service is unbound, the uid stays 0 and the flag is written under
                        // key_stereo_recording_0 rather than a user-specific key.
                        var myuid : Int = 0
                        try {
                            myuid = UserInfoHelper.getUid()
                        } catch (e: YYServiceUnboundException) {
                        }
                        val prefs = MMKVFactory.getPrefs("app_status")
                        prefs.edit().putBoolean("key_stereo_recording_$myuid", supportStereoRecording).apply()

                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_ACCOUNT_SYNC_CONFIG)) {
                            val switchValue =
                                commonSwitchJson.optString(CommonSwitchConstants.KEY_ACCOUNT_SYNC_CONFIG)
                            setAccountSyncConfig(switchValue)
                        }

                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_AWAKE_OTHERS_CONFIG)) {
                            val switchValue =
                                commonSwitchJson.optString(CommonSwitchConstants.KEY_AWAKE_OTHERS_CONFIG)
                            setAwakeOthersConfig(switchValue)
                        }
                        if (commonSwitchJson.has(CommonSwitchConstants.KEY_HDLIVE_DYNAMIC_RESOLUTION_SWITCH)) {
                            val switchValue =
                                commonSwitchJson.optInt(CommonSwitchConstants.KEY_HDLIVE_DYNAMIC_RESOLUTION_SWITCH, 0)
                            SharePrefManager.setUserBoolean("hdlive_dynamic_resolution_switch", switchValue == 1)
                        }
                        // A missing key is treated as "0", so the push token fallback is
                        // explicitly switched off whenever the server omits it.
                        val fallback = if (commonSwitchJson.has(CommonSwitchConstants.KEY_PUSH_TOKEN_PROTO_FALLBACK))
                            commonSwitchJson.optString(CommonSwitchConstants.KEY_PUSH_TOKEN_PROTO_FALLBACK)
                        else "0"
                        handlePushTokenProtoFallback(fallback)
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
                // The age bounds go through IntParser.parseOrDefault with 18 and 80 as its first
                // arguments. The catch here covers any exception, not just JSONException, and a
                // failure skips both writes.
                val birthDayLimitConfig =
                    ServerConfigHelper.getStringOrEmpty(
                        42,
                        map
                    )
                LogFacade.debug("WatchDog", "get handleBirthDayLimit res $birthDayLimitConfig")
                if (!TextUtils.isEmpty(birthDayLimitConfig)) {
                    try {
                        val birthDayLimitJson = JSONObject(birthDayLimitConfig)
                        val minAge = IntParser.parseOrDefault(
                            18,
                            birthDayLimitJson.optString("MinAge")
                        )
                        val maxAge = IntParser.parseOrDefault(
                            80,
                            birthDayLimitJson.optString("MaxAge")
                        )
                        MMKVFactory.getPrefs("app_status").edit().putInt("key_min_age", minAge).apply()
                        MMKVFactory.getPrefs("app_status").edit().putInt("key_max_age", maxAge).apply()
                    } catch (e: Exception) {
                        // ignore
                    }
                }

                val mediaConfigFetchConfig =
                    ServerConfigHelper.getStringOrEmpty(
                        63,
                        map
                    )
                LogFacade.debug("WatchDog", "handleMediaConfigFetchConfig config : $mediaConfigFetchConfig")
                // An empty entry resets the SDK fetch config to 0 and 1800, the same numbers given
                // to parseOrDefault below.
                if (TextUtils.isEmpty(mediaConfigFetchConfig)) {
                    SdkConfigManager.getInstance()
                        .updateFetchConfig(0, 1800)
                } else {
                    try {
                        val jsonObject = JSONObject(mediaConfigFetchConfig)
                        val fetchInterval = IntParser.parseOrDefault(
                            0,
                            jsonObject.optString("fetchInterval")
                        )
                        val expireInterval = IntParser.parseOrDefault(
                            1800,
                            jsonObject.optString("expireInterval")
                        )
                        // A malformed object skips updateFetchConfig entirely, unlike the empty
                        // case, which always makes the call.
                        SdkConfigManager.getInstance()
                            .updateFetchConfig(fetchInterval, expireInterval)
                    } catch (e: JSONException) {
                        // ignore
                    }
                }

                val mH5GrayReplaceMap = WebUtils.h5GrayReplaceMap
                val h5GrayConfig = ServerConfigHelper.getStringOrEmpty(
                    61,
                    map
                )
                ConcatLogHelper.log("handleWebViewSdkSwitch config : ", h5GrayConfig, "WebUtils")
                // The whitelist block runs only for a non-empty id 61 entry, and the id 62 exclude
                // entry is read only in that case.
                if (h5GrayConfig != null && h5GrayConfig.isNotEmpty()) {
                    val excludeStr = ServerConfigHelper.getStringOrEmpty(
                        62,
                        map
                    )
                    YYLog.info("WebUtils", "handleWebViewSdkSwitch excludeStr=$excludeStr")
                    // Hosts in this set are dropped from the whitelist. On a parse error the set
                    // keeps what was added before the failure, and the whitelist is still
                    // processed.
                    val excludeSet = HashSet<String?>()
                    if (excludeStr != null && excludeStr.isNotEmpty()) {
                        try {
                            val excludeListJson = JSONObject(excludeStr)
                            // exclude_list is read as text and then parsed as a JSONArray, so both
                            // a nested array and an array written as a string are accepted.
                            val excludeListArrayStr =
                                excludeListJson.optString("exclude_list")
                            if (!TextUtils.isEmpty(excludeListArrayStr)) {
                                val excludeListArray = JSONArray(excludeListArrayStr)
                                for (i in 0 until excludeListArray.length()) {
                                    val excludeHost: String? =
                                        excludeListArray.optString(i)
                                    excludeSet.add(excludeHost)
                                }
                            }
                            YYLog.info("WebUtils", "handleWebViewSdkSwitch excludeSet=$excludeSet")
                        } catch (e: Exception) {
                            LogFacade.error("WebUtils", "handleWebViewSdkSwitch parse excludeSet error", e)
                        }
                    }
                    try {
                        val webViewSdkSwitchJson = JSONObject(h5GrayConfig)
                        // A missing or non-array domain_white_list leaves this null. Then nothing
                        // is persisted, and allowUrls below receives an empty array.
                        var whiteListJsonArr =
                            webViewSdkSwitchJson.optJSONArray(
                                "domain_white_list"
                            )
                        val finalList = mutableListOf<String>()
                        var hasExclude = 0
                        if (whiteListJsonArr != null) {
                            for (i in 0 until whiteListJsonArr.length()) {
                                val domain = whiteListJsonArr.optString(i)
                                if (excludeSet.contains(domain)) {
                                    YYLog.info("WebUtils", "handleWebViewSdkSwitch exclude host=$domain")
                                    hasExclude = 1
                                } else {
                                    finalList.add(whiteListJsonArr.optString(i))
                                }
                            }
                            // The array is rebuilt only when at least one host was excluded, and
                            // otherwise the server's array is serialized untouched. For example,
                            // [a, b, c] with b excluded becomes [a, c].
                            if (hasExclude != 0) {
                                whiteListJsonArr = JSONArray()
                                for (excludeHost in finalList) {
                                    whiteListJsonArr.put(excludeHost)
                                }
                            }

                            // The string is fixed before the optional background hop, so the
                            // queued task writes exactly this text.
                            val whiteList = whiteListJsonArr.toString()
                            // The setting decides whether the whitelist is encoded into
                            // setting_pref on the background executor or inline.
                            if (RotyLiveSettings.webDataProcessInthread()) {
                                AppExecutors.getInstance().getBackgroundExecutor().execute {
                                    MMKVFactory.getPrefs("setting_pref").edit().putString("key_web_view_white_list", WebDataCodec.encode2(whiteList)).apply()
                                }
                            } else {
                                MMKVFactory.getPrefs("setting_pref").edit().putString("key_web_view_white_list", WebDataCodec.encode2(whiteList)).apply()
                            }
                        }

                        // Runs even when there was no whitelist array, in which case finalList is
                        // empty. The list already has the excluded hosts removed.
                        ConfigHolder3.webClient.allowUrls(*finalList.toTypedArray(), replace = false)
                        // optString returns an empty string when cache_config_url is missing, and
                        // that empty value is still saved.
                        val cacheConfigUrl = webViewSdkSwitchJson.optString(
                            "cache_config_url"
                        )
                        SharePrefManager.setAppStatus("key_web_view_cache_config_url", cacheConfigUrl)
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
                // Reached after every block, whatever their individual parse results, so the work
                // reports success whenever the listener delivers a map, even a null one.
                onWorkSuccess()
            }

            override fun onError(error: Int) {
                // Any error code fails the work, and none of the preference writes above happen on
                // this path.
                IntLogHelper.log("fetch failed, error = ", error, TAG)
                onWorkFailed()
            }

            override fun asBinder(): IBinder? {
                return null
            }
        }, 15, 60, 40, 42, 61, 62, 63)

        // The Firebase fetch needs a current activity and is skipped without one. Its result goes
        // to an empty consumer and has no effect on the work outcome.
        val fb = FirebasePredictionHelper.getInstance()
        val activity = AppContext2.getCurrentActivity()
        if (activity != null) {
            AppExecutors.getInstance().executeWithCallback(
                TaskType.NETWORK,
                Runnable { fb.fetchConfig(activity, fb.remoteConfig) },
                ValueConsumer<Any?> { }
            )
        }
    }

    /**
     * Keys read from the common-switch JSON object of id 40. Each must match the server's field
     * name exactly.
     */
    internal object CommonSwitchConstants {
        const val KEY_CLOSE_S_SRC_ID_SWITCH = "s_src_id_switch"

        const val KEY_IMAGE_DOWNLOAD_TYPE = "img_download_type"

        const val KEY_IMAGE_UPLOAD_TYPE = "img_upload_type"

        const val KEY_TRANSFER_ENC_MODE = "transfer_enc_mode"

        const val KEY_TRANSFER_RAND_PADDING = "transfer_rand_padding"

        const val KEY_MUSIC_PLAYER_SWITCH = "room_music_switch"

        const val KEY_MUSIC_PLAYER_LYRIC_SWITCH = "room_music_lyric_switch"

        const val KEY_MEDIA_DIRECTOR_ENABLE = "media_director_enable"

        const val KEY_ACCOUNT_SYNC_CONFIG = "awake_account_sync_config"

        const val KEY_AWAKE_OTHERS_CONFIG = "awake_pull_others_config"

        const val KEY_MEDIASDK_HLS_ENABLE = "mediasdk_hls_switch"

        const val KEY_STEREO_RECORDING = "stereo_recording"

        const val KEY_HDLIVE_DYNAMIC_RESOLUTION_SWITCH = "hdlive_dynamic_resolution_switch"
        const val KEY_PUSH_TOKEN_PROTO_FALLBACK = "push_token_proto_fallback"
    }

    companion object {
        @JvmStatic
        fun setAccountSyncConfig(s: String?) {
            LogHelper4.log("account sync config: ", s, "catchii-awake")
            val prefs = MMKVFactory.getPrefs("app_status")
            // Read before the put below, so the comparison uses whatever AwakeConfigReader
            // returned before the new value was stored.
            val LOCAL_AWAKE_STATUS_CONFIG = AwakeConfigReader.getAwakeConfig(prefs)
            MMKVFactory.getPrefs("app_status")?.let {
                YYLog.info("catchii-awake", "Set account sync config:$s")
                it.edit().putString("awake_status_config", s ?: "").apply()
            }
            // A null or empty s never enters the branch, even though it has just been stored as an
            // empty string.
            if (!TextUtils.isEmpty(s) && !StringUtils.isEqual(s, LOCAL_AWAKE_STATUS_CONFIG, true)) {
                val awakePrefs = MMKVFactory.getPrefs("app_status")
                val awakeConfig = AwakeConfigReader.getAwakeConfig(awakePrefs)
                // Starts from the same default string that getString receives, and a stored empty
                // value also falls back to it.
                var othersConfig: String? = "32<disable"
                if (awakePrefs != null) {
                    val stored = awakePrefs.getString("awake_others_status_config", "32<disable")
                    YYLog.debug("catchii-awake", "Get awake others config:$stored")
                    if (!TextUtils.isEmpty(stored)) {
                        othersConfig = stored
                    }
                }
                ConcatLogHelper.log(
                    "Apply awake config:",
                    Arrays.toString(arrayOf(awakeConfig, "64<enable<1800", othersConfig)),
                    "catchii-awake"
                )
            }
        }

        @JvmStatic
        fun setAwakeOthersConfig(s: String?) {
            LogHelper4.log("awake other config: ", s, "catchii-awake")
            MMKVFactory.getPrefs("app_status")?.let {
                YYLog.info("catchii-awake", "Set awake others config:$s")
                it.edit().putString("awake_others_status_config", s ?: "").apply()
            }
        }

        @JvmStatic
        fun handlePushTokenProtoFallback(s: String?) {
            LogFacade.info("catchii-push", "handlePushTokenProtoFallback: fallback=$s")
            val fallback = "1" == s
            PushTokenManager.INSTANCE.setTokenProtoFallback(fallback)
        }
    }
}
