/*
 * Moves fetched remote settings into the media SDK config, the "app_status" preferences and
 * SettingsStore, and builds the common JSON body for settings requests. doUpdateSettings stores a
 * uid in tokenCount, starts a settings fetch and schedules doUpdateConfigs on a background task.
 * getUidAlways reads tokenCount as its second uid source. addGpsCommonBodyString fills a
 * caller-supplied JSONObject with identity, device, locale, location and memory fields, and sends
 * stats through reportSettingStats when no uid can be resolved. reportSettingStats only sends when
 * the settings-stats switch is on.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.cymeza.voicechat.sdk.network.util.DeviceId
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.mediasdk.util.MediaSDKABConfig

object ConfigInitHelper {
  /**
   * Holds the uid last passed to doUpdateSettings. getUidAlways uses it as a fallback, and it is
   * reported as uid_broadcast.
   */
  var tokenCount: Int = 0

  var usageReady: Boolean = false

  val pendingMap = LinkedHashMap<String, Boolean>()

  val usageSignature: UsageSignature by lazy { UsageSignature() }

  var initState: Int = -1

  private const val TAG = "RotyLiveConfigInitHelper"
  /**
   * Each constant is the preference key itself, so match on the string and not on the constant's
   * name. For example, NAT64_SDK_CONFIGURATION stores the lbs overwall setting.
   */
  private const val LINK_MULTI_ADDRESS_ACTIVE_USE = "linkd_connect_multi_ws_address_actively"
  private const val LINK_ADDRESS_ORDER = "linkd_connect_multi_ws_address_in_order"
  private const val USER_WITH_NAT64 = "lbs_linkd_use_nat64_if_ipv6_only"
  private const val USER_IPV6_NAT64 = "lbs_linkd_enable_ipv6_nat64_detected"
  private const val NAT64_SDK_CONFIGURATION = "lbs_connect_overwall_Actively"

  private const val REMOTE_CONFIG_LBS = "enable_remote_config_lbslinkd_connect"
  private const val SDK_DROP_REPORTERROR_SAMPLE = "titan_close_user_stat_sampling_rate"

  private const val NO_CALLBACK = "proto_stat_debug_no_callback"

  fun reportSettingStats(
      type: String,
      dataMap: LinkedHashMap<String, String>,
  ) {
    // When the switch is off, the map is neither logged nor reported.
    if (RotyLiveSettings.enableSettingStatsReport()) {
      AppLog.info(TAG, "reportSettingStats with $type and data: $dataMap")
      Report.report("name_setting_config", type, dataMap)
    }
  }

  /**
   * Uses the logged-in uid first, then tokenCount, then the visitor uid. The result is 0 only when
   * all three sources are 0, and addGpsCommonBodyString treats that 0 as a failed lookup.
   */
  fun getUidAlways(): Int {
    var uidData = UserInfoHelper.SafeUserInfo.getUidOrZero()
    if (uidData == 0) {
      uidData = tokenCount
      if (uidData == 0) {
        uidData = VisitorModeUtils.getVisitorUid()
      }
    }
    return uidData
  }

  fun uIntToLongString(value: Int): String {
    // Masking to the low 32 bits reads the Int as unsigned, so -1 gives "4294967295" and 5 gives
    // "5".
    val uInt = value.toLong() and 0xFFFFFFFFL
    return uInt.toString()
  }

  fun doUpdateSettings(whichUid: Int, isReqIn5s: Boolean) {
    LogHelper.logInt("doUpdateSettings ", whichUid, TAG)
    // Stored before the fetch starts, so getUidAlways already sees this uid during the fetch.
    tokenCount = whichUid
    SettingsManager2.fetchConfig(isReqIn5s)
    // A failure while setting the user info flag is ignored, so the config push below is still
    // scheduled.
    try {
      val userService = ServiceGlobals.getAppUserManager()
      userService?.setUserInfoFlag(true)
    } catch (e: Exception) {
    }

    AppExecutors.get().execute(TaskType.BACKGROUND) { doUpdateConfigs() }
  }

  /**
   * Copies the current settings values to their targets. Each call overwrites the same keys, so
   * repeated calls leave only the latest values.
   */
  fun doUpdateConfigs() {
    val settings = SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java)
    val mediaConfig = MediaSDKABConfig.getInstance()
    val opusVersion = settings.getAudioOpusVersion()
    // A value of 0 or less is not written, and any value written earlier stays in the media
    // config.
    if (opusVersion > 0) {
      mediaConfig.putIntConfig(opusVersion, "audio_opus_version")
    }
    mediaConfig.putIntConfig(settings.getAudioStereoVersion(), "audio_stereo_version")
    mediaConfig.putIntConfig(settings.getAudioQualityStatConfig(), "audio_quality_stat")

    val appConfigSettings = SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java)
    val abConfig = MediaSDKABConfig.getInstance()
    // Runs only once SettingsManager2 is initialized. Most keys go to both putConfig and
    // setCommonConfig. backend_ab_auto and pg_hw_encode_config_v3 go only to putConfig, and
    // sw_hd_encode and android_multishare_source_config go only to setCommonConfig.
    if (SettingsManager2.isInitialized()) {
      abConfig.putConfig("backend_ab_auto", appConfigSettings.getBackendAbAuto())
      abConfig.putConfig("broadcast_live_code_table_opt", appConfigSettings.getBroadcastLiveCodeTable())
      abConfig.putConfig("pk_live_code_table", appConfigSettings.getPkLiveCodeTable())
      abConfig.putConfig("team_pk_layout_andr", appConfigSettings.getOptTeamPkLayout())
      abConfig.putConfig("swhd_probe_key", appConfigSettings.getSwHdConfigConfig())
      abConfig.putConfig("android_game_sw_hd_config", appConfigSettings.getAndroidGameSwHdConfig())
      abConfig.putConfig(
          "phone_game_preset_optimazation",
          appConfigSettings.getPhoneGamePresetConfig()
      )
      abConfig.putConfig(
          "pg_swhd_probe_config",
          appConfigSettings.getPhoneGameSwHdProbeConfig()
      )
      abConfig.putConfig(
          "android_game_std_encode_resolution__shorter_edge_align_config",
          appConfigSettings.getAndroidGameEncodeStdResolutionConfig()
      )
      abConfig.putConfig(
          "pg_framerate_enhancement_config",
          appConfigSettings.getPhoneGameFramerateEnhanceMentConfig()
      )
      abConfig.putConfig(
          "android_game_display_zoom_optimization_config",
          appConfigSettings.getAndroidGameDisplayZoomOptimizationConfig()
      )
      abConfig.putConfig(
          "pg_hw_encode_config_v3",
          appConfigSettings.getPgV3HwCodecConfig()
      )
      abConfig.setCommonConfig("sw_hd_encode", appConfigSettings.getSwHdEncodeConfig())
      abConfig.setCommonConfig("broadcast_live_code_table_opt", appConfigSettings.getBroadcastLiveCodeTable())
      abConfig.setCommonConfig("pk_live_code_table", appConfigSettings.getPkLiveCodeTable())
      abConfig.setCommonConfig("team_pk_layout_andr", appConfigSettings.getOptTeamPkLayout())
      abConfig.setCommonConfig("swhd_probe_key", appConfigSettings.getSwHdConfigConfig())
      abConfig.setCommonConfig("android_game_sw_hd_config", appConfigSettings.getAndroidGameSwHdConfig())
      abConfig.setCommonConfig(
          "phone_game_preset_optimazation",
          appConfigSettings.getPhoneGamePresetConfig()
      )
      abConfig.setCommonConfig(
          "pg_swhd_probe_config",
          appConfigSettings.getPhoneGameSwHdProbeConfig()
      )
      abConfig.setCommonConfig(
          "android_game_std_encode_resolution__shorter_edge_align_config",
          appConfigSettings.getAndroidGameEncodeStdResolutionConfig()
      )
      abConfig.setCommonConfig(
          "pg_framerate_enhancement_config",
          appConfigSettings.getPhoneGameFramerateEnhanceMentConfig()
      )
      abConfig.setCommonConfig(
          "android_game_display_zoom_optimization_config",
          appConfigSettings.getAndroidGameDisplayZoomOptimizationConfig()
      )
      abConfig.setCommonConfig(
          "android_multishare_source_config",
          appConfigSettings.getAndroidMultishareSourceConfig()
      )
    }

    val usePushChannelConfig = settings.getTranssionPushSdkConfig()
    // Each edit is committed with apply(), so the disk write finishes after this method moves on.
    MMKVFactory.getPrefs("app_status").edit().putInt(
        "use_push_channel_config",
        usePushChannelConfig
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs usePushChannelConfig = $usePushChannelConfig"
    )
    val linkdConnectMultiWsAddressActively = settings.getLinkdConnectMultiWsAddressActively()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        LINK_MULTI_ADDRESS_ACTIVE_USE,
        linkdConnectMultiWsAddressActively
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs linkdConnectMultiWsAddressActively = $linkdConnectMultiWsAddressActively"
    )
    val linkdConnectMultiWsAddressInOrder = settings.getLinkdConnectMultiWsAddressInOrder()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        LINK_ADDRESS_ORDER,
        linkdConnectMultiWsAddressInOrder
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs linkdConnectMultiWsAddressInOrder = $linkdConnectMultiWsAddressInOrder"
    )
    val lbsConnectOverwallActively = settings.getLbsConnectOverwallActively()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        NAT64_SDK_CONFIGURATION,
        lbsConnectOverwallActively
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs lbsConnectOverwallActively = $lbsConnectOverwallActively"
    )
    val enableRemoteConfigLbsLinkdConnect = settings.getEnableRemoteConfigLbsLinkdConnect()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        REMOTE_CONFIG_LBS,
        enableRemoteConfigLbsLinkdConnect
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs enableRemoteConfigLbsLinkdConnect = $enableRemoteConfigLbsLinkdConnect"
    )

    val lbsLinkdEnableIpv6Nat64Detected = settings.getLbsLinkdEnableIpv6Nat64Detected()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        USER_IPV6_NAT64,
        lbsLinkdEnableIpv6Nat64Detected
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs lbsLinkdEnableIpv6Nat64Detected = $lbsLinkdEnableIpv6Nat64Detected"
    )
    val lbsLinkdUseNat64IfIpv6Only = settings.getLbsLinkdUseNat64IfIpv6Only()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        USER_WITH_NAT64,
        lbsLinkdUseNat64IfIpv6Only
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConfigs lbsLinkdUseNat64IfIpv6Only = $lbsLinkdUseNat64IfIpv6Only"
    )

    val titanCloseUserStatSamplingRate = settings.getTitanCloseUserStatSamplingRate()
    MMKVFactory.getPrefs("app_status").edit().putInt(
        SDK_DROP_REPORTERROR_SAMPLE,
        titanCloseUserStatSamplingRate
    ).apply()
    AppLog.debug(
        TAG,
        "doUpdateConigs titanCloseUserStatSamplingRate = $titanCloseUserStatSamplingRate"
    )
    // A null value is stored as "".
    MMKVFactory.getPrefs("app_status").edit().putString(
        NO_CALLBACK,
        settings.getProtoStatDebugNoCallback() ?: ""
    ).apply()
    val uploadFileSdkConfig = settings.getUploadFileSdkConfig()
    // SettingsStore holds these values in memory for other code to read, with no preference write.
    SettingsStore.useUploadFileSdkConfig = uploadFileSdkConfig
    AppLog.debug(
        TAG,
        "doUpdateConfigs uploadFileSdkConfig = $uploadFileSdkConfig"
    )

    val imSendMsgStatConfig = settings.getIMSendMsgStatConfig()
    SettingsStore.imSendMsgConfig = imSendMsgStatConfig
    AppLog.debug(TAG, "doUpdateConfigs imSendMsgStatConfig = $imSendMsgStatConfig")

    SettingsStore.crashXlogUploadConfig = settings.getCrashXlogUploadConfig()
    // Takes its arguments as value, preference file, key.
    PrefUtils.saveString(
        settings.getNetworkClientInfoEventIdWhiteList(),
        "app_status",
        "key_network_client_info_event_id_white_list"
    )

    val optChatPanelEnable = settings.optChatPanelEnable()
    SettingsStore.enableOptChatPanel = optChatPanelEnable

    val chatBufferLoadCount = settings.chatBufferLoadCount()
    SettingsStore.chatBufferLoadCount = chatBufferLoadCount
  }

  /**
   * Fields are put in three separate try blocks. A JSONException in the first two stops the method
   * early, and the object keeps only the fields already put.
   */
  fun addGpsCommonBodyString(
      reqSessionId: String,
      groupName: String,
      jsonObject: JSONObject,
  ) {
    // When no locale is found, the language and country of Locale.US are used.
    val locale: Locale? = IntParser.getLocale(AppContext2.getContext())
    val language: String
    val country: String

    if (locale != null) {
      language = locale.getLanguage()
      country = locale.getCountry()
    } else {
      language = Locale.US.getLanguage()
      country = Locale.US.getCountry()
    }
    val languageCode = IntFieldAppender.join(language, "_", country)

    val location = LocationUtils.getLastLocation()

    var heapMem: Long = 0L
    try {
      val ouid = getUidAlways()
      // A uid of 0 is still put in the body, but first every uid source is reported as stats type
      // "2".
      if (ouid == 0) {
        // No uid could be resolved: report the state of every uid source
        val ext = LinkedHashMap<String, String>()
        ext["group"] = groupName
        ext["session"] = reqSessionId

        ext["uid_sp"] =
            MMKVFactory.getPrefs("app_basic_info").getInt("key_uid", 0).toString()
        ext["uid_configlet"] = uIntToLongString(UserInfoHelper.SafeUserInfo.getUidOrZero())
        ext["uid_broadcast"] = uIntToLongString(tokenCount)
        ext["service_bound"] = ServiceGlobals.isBound().toString()
        ext["linkd_status"] = AppUtils3.linkdState.toString()
        ext["net_status"] = NetworkUtils3.isNetworkConnected().toString()
        ext["is_vistor"] = LoginStateManager.isVisitor().toString()
        // Milliseconds since LaunchTimings.startTime.
        ext["from_start"] = (System.currentTimeMillis() - LaunchTimings.startTime).toString()
        reportSettingStats("2", ext)
      }
      // Masked the same way as uIntToLongString but kept as a Long, so a negative uid is sent as
      // its unsigned value.
      jsonObject.put("uid", ouid.toLong() and 0xFFFFFFFFL)

      val safeDeviceID = UserInfoHelper.SafeUserInfo.getUserDisplayIdSafe()
      // The hashed device id is used only when the display id is empty.
      jsonObject.put(
          "deviceid",
          if (TextUtils.isEmpty(safeDeviceID)) {
            DeviceId.getHashedDevId(AppContext2.getContext())
          } else safeDeviceID
      )
      jsonObject.put("appid", 126L)

      jsonObject.put("client_version", AppInfo2.versionName())
      jsonObject.put(
          "country",
          CountryCodeUtil.resolveCountryCode(AppContext2.getContext(), true)
      )

      jsonObject.put("platform", 1)

      val keyListArray = JSONArray()
      jsonObject.put("keyList", keyListArray)

      jsonObject.put("language", languageCode)
      // The session status is sent as an unsigned 32-bit value.
      jsonObject.put(
          "seqid",
          SessionManager2.getInst().status.toLong() and 0xFFFFFFFFL
      )
      jsonObject.put("lng", location.longitude)
      jsonObject.put("lat", location.latitude)

      val context = AppContext2.getContext()
      jsonObject.put("hdid", LoginUtils.getPermissionFlags(context))

      jsonObject.put("source", 29)

      jsonObject.put("os_version", Build.VERSION.SDK_INT.toString())
      jsonObject.put("channel", AppInfo2.channel())
      jsonObject.put("client_version_code", AppInfo2.versionCode())
      jsonObject.put("model", Build.MODEL)

      val activityManager: ActivityManager? =
          AppContext2.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

      if (activityManager != null) {
        val memoryInfo = ActivityManager.MemoryInfo()

        try {
          activityManager.getMemoryInfo(memoryInfo)
          // totalMem is in bytes, so this gives KiB and the "ram" field divides again to MiB. For
          // 4294967296 bytes this gives 4194304 here and 4096 for "ram".
          heapMem = memoryInfo.totalMem / 1024
        } catch (e: Exception) {
        }
      }
    } catch (e: JSONException) {
      // Returning here skips every field below, including ram and the final log line.
      return
    }
    try {
      // heapMem stays 0 when there is no ActivityManager or getMemoryInfo throws, so "ram" is sent
      // as 0.
      jsonObject.put("ram", (heapMem / 1024).toInt())

      // maxMemory is in bytes, so a 536870912-byte heap is sent as 512.
      jsonObject.put(
          "java_heap_max",
          Runtime.getRuntime().maxMemory() / 1024 / 1024
      )

      jsonObject.put("weak_device", if (PerformanceHelper.isWeakDevice()) 1 else 0)
      jsonObject.put("dark_device", if (PerformanceHelper.isDarkDevice()) 1 else 0)
      jsonObject.put("phone_level", 3)
      jsonObject.put("beauty_makeup_faceeffect_level", 3)
    } catch (e: JSONException) {
      return
    }
    try {
      // A failed CPU frequency read is ignored, and the remaining fields are still added.
      jsonObject.put("cpu_max_freq", DeviceInfo5.getCpuFreq())
    } catch (e: Exception) {
    }
    try {
      jsonObject.put("cpu_model", DeviceInfo5.cpuModel)
      try {
        // Any Throwable from the WebView lookups is caught, so the log below still runs without
        // those fields.
        jsonObject.put("webview_version_name", WebViewInfo.versionName())
        jsonObject.put("webview_version_code", WebViewInfo.versionCode())
      } catch (e: Throwable) {
      }
      // Logged only when cpu_model was put without a JSONException.
      YYLog.info(TAG, "request $groupName, with commonBodyString:$jsonObject")
    } catch (e: JSONException) {
    }
  }

}
