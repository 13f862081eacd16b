/*
 * Builds and hands out one process-wide table that maps remote-config key names to strings naming
 * a getter method and a default value, plus a fixed integer exposed through a second accessor. The
 * table lives in a static concurrent map that is created when the class loads but starts empty.
 * The first call to the map accessor fills it, and later calls return that same map object. Each
 * value packs three segments joined by the token #d_v#: a method name, the text false, and a
 * default that may be empty, a number, a word, a delimited list, JSON text or a URL. This class
 * does not parse these strings itself.
 */
package sg.dalvadex.live.abconfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 该类用于存放AB的托管Key对应的方法名和AB值
 */
public class RotyLiveAppConfigSettings_KeyMethodMapClass {
    /**
     * Private and set from a literal, so other code can see it only through getVersion. Nothing in
     * the map code reads it, so editing table entries leaves this number unchanged unless it is
     * edited too.
     */
    private static final int VERSION = 1798595644;

    /**
     * Shared by every caller of getMethodKeyMap, which returns this object itself rather than a
     * copy. A put or remove made by one caller is therefore seen by all the others.
     * ConcurrentHashMap rejects null keys and null values with a NullPointerException. Its
     * iteration order does not follow the order of the puts below, so code must not expect entries
     * back in table order.
     */
    private static final ConcurrentHashMap<String, String> mMethodKeyMap = new ConcurrentHashMap<>();

    /**
     * Returns the shared, filled map. A key missing from the table gives null from get, so callers
     * need their own fallback for unknown keys. The lock is the class object and covers the whole
     * check-and-fill. Other code that works on the returned map directly does not take this lock,
     * so its reads and writes are not ordered against a refill that follows a clear().
     */
    public static synchronized ConcurrentHashMap<String, String> getMethodKeyMap() {
        // The table is filled lazily, on the first call that finds the map empty. It is not
        // refilled while the map holds even one entry. Removing a single entry therefore does not
        // bring it back; only clearing the whole map makes the next call refill it. Calls are
        // synchronized, so a second caller waits until the fill completes and never gets a
        // partly filled table.
        if (mMethodKeyMap.isEmpty()) {
            // Keys are compared exactly, case included. Here the default is a comma-separated list
            // of identifiers. The whole list sits inside the third segment, so splitting the value
            // on #d_v# leaves it intact for a later split on commas.
            mMethodKeyMap.put("realme_3finger_config", "getThreeFingerObserverConfig#d_v#false#d_v#RMX3501,RMX3511,RMX3624,RMX3760,RMX3762,RMX3765,RMX3830,RMX3834,RMX3761,RMX3516");
            // The default here is empty, which is a trap for String.split.
            // "getJavaCrashCatchConfig#d_v#false#d_v#".split("#d_v#") yields only the two pieces
            // getJavaCrashCatchConfig and false, because split without a negative limit drops
            // trailing empty strings. split("#d_v#", -1) yields three pieces, the last one empty.
            // The token contains no regex metacharacters, so split treats it as literal text.
            mMethodKeyMap.put("javacrashcatch", "getJavaCrashCatchConfig#d_v#false#d_v#");
            mMethodKeyMap.put("doublejitter", "getDoubleJitterConfig#d_v#false#d_v#");
            // A two-element comma list as the default. A split on commas gives the strings 1 and
            // 2.
            mMethodKeyMap.put("download_image_strategy_new", "getDownloadImageStrategyNew#d_v#false#d_v#1,2");
            // This default nests separators: commas between fields and vertical bars within some
            // fields. Several of its integers exceed the int range, so reading them needs long
            // arithmetic. The outer split on #d_v# is unaffected, because none of these characters
            // form the token.
            mMethodKeyMap.put("nerv_quic_down_conf", "getNervDownloadConfig#d_v#false#d_v#6,1,0|0|0|0|0|0|2|0|1,1007|8804682956801|8598524526592|8658654068765|8847766847488|8662949036039|8740258447362|8808977924097|72070478939815937|72061936249864288");
            // Uses the same two separators as the entry above but a different arrangement, so the
            // structure of one default says nothing about the other.
            mMethodKeyMap.put("nerv_quic_up_conf", "getNervUploadConfig#d_v#false#d_v#6,0,0,2000|8727373545474|8731720942568|8658654068743,1380074062,827540034,826757188,843534404,827474498,1297236294,1396855884");
            // A third nesting scheme: vertical bars between groups, a colon after each group's
            // leading number, and hyphens between the values inside a group. For example, the
            // first group 2:1-1-1-1-0 splits into 2 and the five values 1, 1, 1, 1, 0.
            mMethodKeyMap.put("chan_spec_conf", "getNervChanSpecConf#d_v#false#d_v#2:1-1-1-1-0|3:1-1-1-1-0|4:1-1-1-0-0|1:1-1-1-1-0|9:1-1-1-1-0|5:1-1-1-0-0");
            mMethodKeyMap.put("audio_opus_version", "getAudioOpusVersion#d_v#false#d_v#0");
            mMethodKeyMap.put("audio_stereo_version", "getAudioStereoVersion#d_v#false#d_v#0");
            mMethodKeyMap.put("backend_ab_auto", "getBackendAbAuto#d_v#false#d_v#");
            mMethodKeyMap.put("apm_storage_usage_config", "getStorageUsageConfig#d_v#false#d_v#");
            // The default is the text false. Boolean.parseBoolean returns true only for true,
            // ignoring case, so both this text and an empty default parse to false.
            mMethodKeyMap.put("apm_memory", "getApmMemoryConfig#d_v#false#d_v#false");
            // The backslashes exist only in the Java source. The stored default is
            // {"enabled":true,"check_tombstone":true}, valid JSON with two boolean fields.
            mMethodKeyMap.put("apm_crash_plugin_config", "getApmCrashPluginConfig#d_v#false#d_v#{\"enabled\":true,\"check_tombstone\":true}");
            mMethodKeyMap.put("apm_sys_exit_info_report", "getApmSysExitInfoReport#d_v#false#d_v#true");
            // Many entries default to 0. A numeric parse gives 0, and Boolean.parseBoolean of the
            // same text gives false.
            mMethodKeyMap.put("key_sp_hook_v2_config", "getSPHookV2Config#d_v#false#d_v#0");
            mMethodKeyMap.put("key_anr_report_opt_config", "getAnrReportOptConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("apm_anr_dump_trace_mode", "getApmAnrDumpTraceMode#d_v#false#d_v#0");
            mMethodKeyMap.put("apm_anr_report_before_dump", "getApmAnrReportBeforeDump#d_v#false#d_v#0");
            mMethodKeyMap.put("apm_anr_trace_get_block_info", "getApmAnrTraceGetBlockInfo#d_v#false#d_v#0");
            mMethodKeyMap.put("apm_block_trace_get_block_info", "getApmBlockTraceGetBlockInfo#d_v#false#d_v#0");
            mMethodKeyMap.put("key_boot_ui_block_config", "getBootUiBlockConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("apm_memory_plugin_dump_config", "getApmMemoryPluginDumpConfig#d_v#false#d_v#");
            // This JSON default mixes a boolean, an integer and a decimal. A reader that maps size
            // to an integer type and scale to a floating-point type gets 200 and 1.5.
            mMethodKeyMap.put("my_large_bitmap_monitor", "getLargeBitmapConfig#d_v#false#d_v#{\"enable\":false,\"size\":200,\"scale\":1.5}");
            mMethodKeyMap.put("sw_hd_encode", "getSwHdEncodeConfig#d_v#false#d_v#");
            mMethodKeyMap.put("default_video_packet_size", "getDefaultVideoPacketSize#d_v#false#d_v#0");
            mMethodKeyMap.put("low_bitrate_video_packet_size1", "getLowBitrateVideoPacketSize1#d_v#false#d_v#0");
            mMethodKeyMap.put("low_bitrate_video_packet_size2", "getLowBitrateVideoPacketSize2#d_v#false#d_v#0");
            mMethodKeyMap.put("audio_quality_stat", "getAudioQualityStatConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("old_beauty_new_pipeline", "getOldBeautyNewPipelineEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("old_beauty_gpu_smooth", "getOldBeautyGpuSmoothEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("newpreprocess", "getNewPreprocessEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("gpu_preprocess_config", "getNewPreprocessConfig#d_v#false#d_v#");
            mMethodKeyMap.put("camera_output_type", "getCameraOutputType#d_v#false#d_v#2");
            mMethodKeyMap.put("vpsdk_loglevel", "getVpsdkLogLevel#d_v#false#d_v#0");
            // The key text is kept verbatim, so a lookup must use exactly this spelling. The next
            // key differs only by a trailing 2 and maps to a different method name, so the two
            // entries do not overwrite each other.
            mMethodKeyMap.put("vpsdk_is_suuport_720p", "getIsSupport720p#d_v#false#d_v#0");
            mMethodKeyMap.put("vpsdk_is_suuport_720p2", "getIsSupport720p2#d_v#false#d_v#0");
            mMethodKeyMap.put("vpsdk_draft_bitrate_adjust_range", "getDraftBitrateAdjustRange#d_v#false#d_v#0");
            mMethodKeyMap.put("vpsdk_android_encode_opt", "getVideoEncodeCrfConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("mediareader_config_android", "getMediaReaderConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("vpsdk_enable_full_import_demux", "getEnableFullImportDemux#d_v#false#d_v#0");
            mMethodKeyMap.put("vpsdk_export_remux_condition", "getExportRemuxCondition#d_v#false#d_v#");
            mMethodKeyMap.put("vpsdk_enable_load_1080p_60fps", "getAllowResLoad1080P60fps#d_v#false#d_v#0");
            mMethodKeyMap.put("broadcast_live_code_table_opt", "getBroadcastLiveCodeTable#d_v#false#d_v#");
            mMethodKeyMap.put("pk_live_code_table", "getPkLiveCodeTable#d_v#false#d_v#");
            mMethodKeyMap.put("team_pk_layout_andr", "getOptTeamPkLayout#d_v#false#d_v#0");
            mMethodKeyMap.put("domain_black_list", "getWebDomainBlackList#d_v#false#d_v#");
            mMethodKeyMap.put("cymeza_live_new_quality_config", "getCoderateEnhanceVideoPreset#d_v#false#d_v#");
            mMethodKeyMap.put("key_new_gson_clean_config", "getGsonCleanConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("startup_splash_priority", "getSplashPriority#d_v#false#d_v#11");
            mMethodKeyMap.put("android_weak_device_judge_condition", "getWeakDeviceJudgeCondition#d_v#false#d_v#1");
            mMethodKeyMap.put("webview_video_poster_crash_safe", "getWebViewPosterCrashSafe#d_v#false#d_v#0");
            mMethodKeyMap.put("linkd_connect_ws_addr_actively", "getLinkdConnectMultiWsAddressActively#d_v#false#d_v#0");
            mMethodKeyMap.put("linkd_connect_ws_addr_in_order", "getLinkdConnectMultiWsAddressInOrder#d_v#false#d_v#0");
            mMethodKeyMap.put("enable_remote_config_lbs_linkd_connect", "getEnableRemoteConfigLbsLinkdConnect#d_v#false#d_v#1");
            mMethodKeyMap.put("lbs_connect_overwall_actively", "getLbsConnectOverwallActively#d_v#false#d_v#0");
            mMethodKeyMap.put("lbs_linkd_enable_ipv6_nat64_detected", "getLbsLinkdEnableIpv6Nat64Detected#d_v#false#d_v#1");
            mMethodKeyMap.put("lbs_linkd_use_nat64_if_ipv6_only", "getLbsLinkdUseNat64IfIpv6Only#d_v#false#d_v#1");
            mMethodKeyMap.put("titan_close_user_stat_sampling_rate", "getTitanCloseUserStatSamplingRate#d_v#false#d_v#1");
            mMethodKeyMap.put("proto_stat_debug_no_callback", "getProtoStatDebugNoCallback#d_v#false#d_v#");
            // Here the key is identical to the method name in the first segment. In most entries
            // the two differ, so code must take the method name from the value, not from the key.
            mMethodKeyMap.put("fixOnMSSDKDirectorResError", "fixOnMSSDKDirectorResError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixBackToAudienceFromPrepareError", "fixBackToAudienceFromPrepareError#d_v#false#d_v#true");
            mMethodKeyMap.put("weak_device_config", "getWeakDeviceConfig#d_v#false#d_v#");
            mMethodKeyMap.put("stats_gap_config", "getStatsGapConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("black_device_fresco_config", "getBlackDeviceFrescoConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("weak_device_fresco_config", "getWeakDeviceFrescoConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("black_device_fallback_config", "getBlackDeviceFallbackConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("p1_weak_device_adapt_config", "getWeekDeviceAdaptConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("transsion_opt_enable", "getTranssionOptSwitch#d_v#false#d_v#true");
            mMethodKeyMap.put("swhd_probe_key", "getSwHdConfigConfig#d_v#false#d_v#");
            mMethodKeyMap.put("binder_hook_config2", "getBinderHookConfig#d_v#false#d_v#false");
            mMethodKeyMap.put("vm_saver_double_check", "isVMSaverDoubleCheckEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("vm_saver_webview_opt", "isVMSaverWebviewOptEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("vm_saver_bytehook_enabled", "isVMSaverBytehookEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("vm_saver_patrons_v2", "isVMSaverPatronsV2Enabled#d_v#false#d_v#false");
            mMethodKeyMap.put("vm_saver_patrons_beta", "isVMSaverPatronsBetaEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("tos_country", "getPrivacyCountryConfig#d_v#false#d_v#");
            mMethodKeyMap.put("enable_main_page_tab_config", "getEnableMainPageTabConfig#d_v#false#d_v#true");
            mMethodKeyMap.put("android_game_sw_hd_config", "getAndroidGameSwHdConfig#d_v#false#d_v#");
            mMethodKeyMap.put("enable_thermal_status_monitor_official_new", "getEnableThermalStatusMonitor#d_v#false#d_v#false");
            // Another entry whose key equals its method name, written in mixed case. A lower-case
            // lookup would miss it.
            mMethodKeyMap.put("enableEnterRoomProcessReport", "enableEnterRoomProcessReport#d_v#false#d_v#true");
            mMethodKeyMap.put("phone_game_preset_optimazation", "getPhoneGamePresetConfig#d_v#false#d_v#");
            mMethodKeyMap.put("fresco_stat_open", "getFrescoStatSwitch#d_v#false#d_v#0");
            mMethodKeyMap.put("pg_swhd_probe_config", "getPhoneGameSwHdProbeConfig#d_v#false#d_v#");
            mMethodKeyMap.put("android_game_std_encode_resolution__shorter_edge_align_config", "getAndroidGameEncodeStdResolutionConfig#d_v#false#d_v#");
            mMethodKeyMap.put("pg_framerate_enhancement_config", "getPhoneGameFramerateEnhanceMentConfig#d_v#false#d_v#");
            mMethodKeyMap.put("tiebar_live_record_replace", "getLiveRecordReplace#d_v#false#d_v#0");
            mMethodKeyMap.put("full_link_monitoring", "getEnableFullLinkMonitoring#d_v#false#d_v#true");
            mMethodKeyMap.put("application_boot_plugin_switch", "getApplicationBootSwitch#d_v#false#d_v#false");
            mMethodKeyMap.put("png_to_jpg_switch", "getPngToJpgSwitch#d_v#false#d_v#false");
            mMethodKeyMap.put("nimbus_setting", "getNimbusConfig#d_v#false#d_v#");
            mMethodKeyMap.put("key_web_app_html_setting", "getWebFastHtmlConfig#d_v#false#d_v#");
            mMethodKeyMap.put("key_web_app_setting", "getWebAppConfig#d_v#false#d_v#");
            mMethodKeyMap.put("web_security_jsbridge", "getUseSecurityJsBridge#d_v#false#d_v#true");
            mMethodKeyMap.put("key_web_profile_enabled", "getWebProfileEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("key_webapp_mobile_net_delay", "isWebAppMobileNetDelay#d_v#false#d_v#false");
            mMethodKeyMap.put("key_web_cache_opt_setting", "getWebCacheOptSetting#d_v#false#d_v#");
            mMethodKeyMap.put("web_enable_http_client_delegate", "getCymezaHttpClientEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("android_game_display_zoom_optimization_config", "getAndroidGameDisplayZoomOptimizationConfig#d_v#false#d_v#");
            mMethodKeyMap.put("proto_tunnel_config", "getProtoTunnelConfig#d_v#false#d_v#");
            mMethodKeyMap.put("media_fetcher_linkd_update_interval", "getMediaFetcherLinkdUpdateInterval#d_v#false#d_v#60000");
            mMethodKeyMap.put("pg_hw_encode_config_v3", "getPgV3HwCodecConfig#d_v#false#d_v#");
            mMethodKeyMap.put("transsion_push_sdk_config", "getTranssionPushSdkConfig#d_v#false#d_v#0");
            // An upper-case key. Because matching is exact, titan_stat_event_id would return null.
            mMethodKeyMap.put("TITAN_STAT_EVENT_ID", "getTitanStatEventID#d_v#false#d_v#");
            mMethodKeyMap.put("TITAN_STAT_REPORT_GAP_FACTOR", "getTitanStatReportGapFactor#d_v#false#d_v#12");
            mMethodKeyMap.put("is_permission_cache_open", "isPermissionCacheOpen#d_v#false#d_v#false");
            mMethodKeyMap.put("online_push_type_151_new_ui", "pushNewUIInAppMsgType151#d_v#false#d_v#false");
            mMethodKeyMap.put("online_push_type_19_new_ui", "pushNewUIInAppMsgType19#d_v#false#d_v#false");
            mMethodKeyMap.put("online_push_type_84_new_ui", "pushNewUIInAppMsgType84#d_v#false#d_v#false");
            mMethodKeyMap.put("is_service_proxy_open_v001", "isServiceProxyOpen#d_v#false#d_v#false");
            mMethodKeyMap.put("start_up_optimize_for_thread_count", "startUpOptimizeThreadCount#d_v#false#d_v#false");
            mMethodKeyMap.put("start_up_optimize_v200", "startUpOptimizeV200#d_v#false#d_v#false");
            mMethodKeyMap.put("open_thread_optimize_count", "threadOptimizeCount#d_v#false#d_v#0");
            mMethodKeyMap.put("push_des_count_function_open", "pushDesCountFunctionOpen#d_v#false#d_v#false");
            mMethodKeyMap.put("push_resend_new_switch", "pushReSendNewSwitch#d_v#false#d_v#false");
            mMethodKeyMap.put("country_code_point_sampling_rate", "countryCodePointSamplingRate#d_v#false#d_v#100");
            mMethodKeyMap.put("location_point_sampling_rate", "locationPointSamplingRate#d_v#false#d_v#5");
            mMethodKeyMap.put("startup_work_manager_activity", "isStartUpWorkManagerVisible#d_v#false#d_v#false");
            mMethodKeyMap.put("startup_work_delay_time", "startUpWorkDelayTime#d_v#false#d_v#5");
            // A negative default. Integer.parseInt gives -1, so a reader that assumes non-negative
            // numbers must handle this case.
            mMethodKeyMap.put("startup_work_retry_count", "getWorkManagerRetryCount#d_v#false#d_v#-1");
            mMethodKeyMap.put("startup_work_launch_strategy", "getWorkManagerLaunchStrategy#d_v#false#d_v#0");
            // The default is {}, an empty JSON object, which differs from the empty defaults used
            // elsewhere. A JSON parser accepts {} but fails on an empty string.
            mMethodKeyMap.put("startup_work_keys_launch_strategy", "getWorkManagerKeysLaunchStrategy#d_v#false#d_v#{}");
            mMethodKeyMap.put("location_fetch_mode_use_old", "useOldLocationFetchMode#d_v#false#d_v#false");
            mMethodKeyMap.put("client_check_hide_location", "clientCheckHideLocation#d_v#false#d_v#true");
            mMethodKeyMap.put("multi_room_host_minimize_enabled", "getMultiFloatWindowSwitch#d_v#false#d_v#1");
            mMethodKeyMap.put("nerv_executor_config", "getNervExecutorConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("ipc_cache_config", "getIpcCacheConfig#d_v#false#d_v#false");
            mMethodKeyMap.put("ipc_network_refresh_frequency", "getNetWorkRefreshFrequency#d_v#false#d_v#10");
            mMethodKeyMap.put("super_low_end_device_opt", "getSuperLowEndDeviceOptEnable#d_v#false#d_v#true");
            mMethodKeyMap.put("low_device_opt_v6", "lowDeviceOptV6Enable#d_v#false#d_v#false");
            mMethodKeyMap.put("low_device_by_cpu_ram", "lowDeviceEnableByCpuRam#d_v#false#d_v#false");
            mMethodKeyMap.put("is_stop_load_image_scroll_opt", "isStopLoadImageScrollOptEnable#d_v#false#d_v#true");
            mMethodKeyMap.put("live_event_opt_enable_v2", "isLiveEventOptEnableV2#d_v#false#d_v#true");
            mMethodKeyMap.put("distribute_event_num_per_loop", "distributeEventNumPerLoop#d_v#false#d_v#6");
            mMethodKeyMap.put("is_compat_orientation_error_on_android12", "isCompatOrientationErrorOnAndroid12#d_v#false#d_v#true");
            mMethodKeyMap.put("fixFloatWinBackToLiveRoomError", "fixFloatWinBackToLiveRoomError#d_v#false#d_v#true");
            mMethodKeyMap.put("load_live_biz_module_on_demand", "loadLiveBizModuleOnDemand#d_v#false#d_v#true");
            mMethodKeyMap.put("load_biz_module_on_demand_delay", "loadBizModuleOnDemandDelay#d_v#false#d_v#0");
            mMethodKeyMap.put("multi_mic_layout_load_refresh_opt_v2", "multiMicLayoutLoadRefreshOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("strict_web_host_replace", "useStrictWebViewHostReplaceRule#d_v#false#d_v#true");
            mMethodKeyMap.put("web_enable_statistic_inject", "htmlInjectEnabled#d_v#false#d_v#true");
            mMethodKeyMap.put("use_real_country_code", "useRealCountryCode#d_v#false#d_v#true");
            mMethodKeyMap.put("invite_fetch_deviceid_radom", "fetchInviteDeviceidRadom#d_v#false#d_v#");
            mMethodKeyMap.put("apm_fps_config", "getEnabledFPS#d_v#false#d_v#false");
            mMethodKeyMap.put("live_jank_optimize_enable", "getLiveJankOptimizeEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("user_query_max", "userQueryMaxCount#d_v#false#d_v#5000");
            mMethodKeyMap.put("setting_config_update_interval", "getSettingUpdateInterval#d_v#false#d_v#15");
            mMethodKeyMap.put("user_page_fetch", "userFetchByPage#d_v#false#d_v#0");
            mMethodKeyMap.put("android_multishare_source_config", "getAndroidMultishareSourceConfig#d_v#false#d_v#");
            mMethodKeyMap.put("android_upload_file_sdk_config", "getUploadFileSdkConfig#d_v#false#d_v#1");
            mMethodKeyMap.put("crash_xlog_upload_config", "getCrashXlogUploadConfig#d_v#false#d_v#0");
            // Three integers separated by vertical bars. String.split needs the pattern \\| here,
            // because a bare | is regex alternation that matches the empty string and would break
            // the text into single characters. With \\|, the split gives 3, 10 and 1.
            mMethodKeyMap.put("foamohttp_cronet_config", "getFoamohttpCronetConfig#d_v#false#d_v#3|10|1");
            // A vertical-bar list of host names. The dots and hyphens inside them affect neither
            // the #d_v# split nor the split on the escaped bar.
            mMethodKeyMap.put("foamohttp_cronet_hosts", "getFoamohttpCronetHosts#d_v#false#d_v#esx.alpha-cdn.example|giftesx.alpha-cdn.example|videosnap.alpha-cdn.example|gdl.alpha-cdn.example|esx.beta-cdn.example|videosnap.beta-cdn.example|gdl.beta-cdn.example|giftesx.beta-cdn.example");
            mMethodKeyMap.put("setting_stats_report", "enableSettingStatsReport#d_v#false#d_v#false");
            mMethodKeyMap.put("load_so_cost_report", "loadSoCostReport#d_v#false#d_v#");
            mMethodKeyMap.put("titan_dnsx_config", "getTitanDnsxConfig#d_v#false#d_v#");
            mMethodKeyMap.put("should_force_webp_resize", "forceWebpLoad#d_v#false#d_v#false");
            mMethodKeyMap.put("nerv_server_continuous_down_v2", "getNervServerContinuousDownV2#d_v#false#d_v#3");
            mMethodKeyMap.put("stream_close_wait_fix", "getNervStreamCloseWaitFix#d_v#false#d_v#1");
            mMethodKeyMap.put("arch_task_disable_async", "getArchTaskDisableAsync#d_v#false#d_v#false");
            mMethodKeyMap.put("linkd_ipc_opt", "getLinkdIpcOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("config_roomlist_refactor", "roomListRefactorOpen#d_v#false#d_v#true");
            mMethodKeyMap.put("compress_image_scale", "imageCompressScale#d_v#false#d_v#2");
            mMethodKeyMap.put("report_ssl_error_enable", "enableSslErrorReport#d_v#false#d_v#true");
            mMethodKeyMap.put("report_ssl_error_interval", "sslErrorReportInterval#d_v#false#d_v#30000");
            mMethodKeyMap.put("open_deeplink_in_thread_start", "enableStartDeeplinkInthread#d_v#false#d_v#false");
            mMethodKeyMap.put("scroll_fps_monitor_config", "scrollFpsMonitorConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("timer_anr_protector_config", "getTimerAnrProtectorConfig#d_v#false#d_v#");
            mMethodKeyMap.put("key_intent_blact_list", "getIntentBlackList#d_v#false#d_v#");
            mMethodKeyMap.put("room_recommend_key_astringe", "roomRecommendKeyAstringe#d_v#false#d_v#true");
            mMethodKeyMap.put("new_user_live_opt", "newUserLiveOptimize#d_v#false#d_v#0");
            mMethodKeyMap.put("fix_set_owner_ab_config_too_much", "fixSetOwnerABConfigTooMuch#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_set_owner_ab_config_timing", "fixSetOwnerABConfigTiming#d_v#false#d_v#true");
            mMethodKeyMap.put("tryRemoveMediaWrapperLock", "tryRemoveMediaWrapperLock#d_v#false#d_v#false");
            mMethodKeyMap.put("deeplinkEnterRoomAfterSdkPrepared", "deeplinkEnterRoomAfterSdkPrepared#d_v#false#d_v#true");
            mMethodKeyMap.put("enableMediaTaskManagerMonitor", "enableMediaTaskManagerMonitor#d_v#false#d_v#false");
            mMethodKeyMap.put("enable_deeplink_jump_opt", "enableDeepLinkJumpOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("open_play_integrity_report", "openPlayIntegrity#d_v#false#d_v#true");
            mMethodKeyMap.put("af_open_report", "appOpenAttribution#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_media_abconfig_local_cache", "enableMediaABConfigLocalCache#d_v#false#d_v#false");
            mMethodKeyMap.put("gift_blast_adaptive_decode_level", "giftBlastAdaptiveDecodeLevel#d_v#false#d_v#0");
            mMethodKeyMap.put("gift_proto_flow_control", "getGiftProtoFlowControlConfig#d_v#false#d_v#");
            mMethodKeyMap.put("isDownloadRetryCheckBusy", "isDownloadRetryCheckBusy#d_v#false#d_v#false");
            mMethodKeyMap.put("isNervDownSupport", "isNervDownSupport#d_v#false#d_v#true");
            mMethodKeyMap.put("multi_room_layout_first_frame_too_fast_fix", "multiRoomLayoutFirstFrameTooFastFix#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_first_frame_opt_v1_download_im_video", "enableFirstFrameOptV1DownloadImVideo#d_v#false#d_v#false");
            mMethodKeyMap.put("live_loading_mask_disappear_opt", "getLoadingMaskDisappearOpt#d_v#false#d_v#0");
            mMethodKeyMap.put("getDisablePkTaskExecutorOpt", "getDisablePkTaskExecutorOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("enable_live_room_layout_view_monitor", "enableLiveRoomLayoutViewMonitor#d_v#false#d_v#false");
            mMethodKeyMap.put("key_im_send_msg_stat_config", "getIMSendMsgStatConfig#d_v#false#d_v#false");
            mMethodKeyMap.put("im_struct_refactor", "imStructRefactor#d_v#false#d_v#false");
            // The JSON array holds quoted strings, so leading zeros survive. Read as a number,
            // 0103002 would become 103002 and no longer equal the quoted text.
            mMethodKeyMap.put("key_network_client_info_white_list", "getNetworkClientInfoEventIdWhiteList#d_v#false#d_v#[\"050101999\",\"050101130\",\"010106001\",\"0103002\",\"011201001\",\"050102223\"]");
            mMethodKeyMap.put("fix_live_room_nav_display", "fixLiveRoomNavDisplay#d_v#false#d_v#false");
            mMethodKeyMap.put("enableEnterRoomIdleTimeMonitor", "enableEnterRoomIdleTimeMonitor#d_v#false#d_v#false");
            mMethodKeyMap.put("avoid_reset_surface_bg_if_ready", "avoidResetSurfaceBgIfReady#d_v#false#d_v#true");
            mMethodKeyMap.put("im_conversation_style", "isIMConversationStyleEnabled#d_v#false#d_v#false");
            // This default is a plain word, neither a number nor a boolean. Integer.parseInt on it
            // throws NumberFormatException.
            mMethodKeyMap.put("appsdk_linkd_ip_config", "getAppsdkLinkdIpConfig#d_v#false#d_v#linkdIpFromDns");
            mMethodKeyMap.put("appsdk_http_dns_url", "getAppsdkHttpDnsUrl#d_v#false#d_v#");
            mMethodKeyMap.put("appsdk_linkd_pressure_notify", "getAppsdkLinkdPressureNotify#d_v#false#d_v#1");
            mMethodKeyMap.put("combo_click_min_interval", "comboClickMinInterval#d_v#false#d_v#0");
            mMethodKeyMap.put("enable_dialog_immersive", "enableDialogImmersive#d_v#false#d_v#true");
            // This JSON default has spaces after commas and before the closing brace. Standard
            // JSON parsing ignores that whitespace, so countdownValue reads as six integers, from
            // 180 up to 1800.
            mMethodKeyMap.put("guest_pk_config", "getGuestPkConfig#d_v#false#d_v#{\"countdownValue\":[180, 300, 600, 900, 1200, 1800], \"punishmentDuration\":60, \"escapeDuration\":60 }");
            // The key starts with digits, which a map key allows. The numbers inside this JSON are
            // quoted, so a JSON reader sees strings such as "1440" and must convert them itself.
            mMethodKeyMap.put("75723_image_upload_resolution", "clipImageConfig#d_v#false#d_v#{\"photowall_w\":\"1440\", \"photowall_h\":\"1440\", \"realmatch_w\":\"1080\", \"realmatch_h\":\"1620\"}");
            mMethodKeyMap.put("sdk_init_block", "blockSdkInit#d_v#false#d_v#false");
            mMethodKeyMap.put("isFoldableDeviceAdaptationEnabled", "isFoldableDeviceAdaptationEnabled#d_v#false#d_v#true");
            mMethodKeyMap.put("foldableDeviceStateValidator", "foldableDeviceStateValidator#d_v#false#d_v#1");
            mMethodKeyMap.put("deeplink_debounce_interval", "getDeepLinkDebounceInterval#d_v#false#d_v#2500");
            mMethodKeyMap.put("deeplink_block_one_link", "deepLinkBlockOneLinkEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("send_blast_parcel_batch", "sendBlastParcelBatchEnabled#d_v#false#d_v#false");
            mMethodKeyMap.put("enable_h5_gray_android", "enableH5Gray#d_v#false#d_v#false");
            mMethodKeyMap.put("max_sensitive_alerts_per_p", "getMaxSensitiveAlerts#d_v#false#d_v#4");
            mMethodKeyMap.put("enable_check_image_chooser_uri", "enableCheckImageChooserUri#d_v#false#d_v#false");
            mMethodKeyMap.put("room_list_refator_stat_fix", "fixRoomStat#d_v#false#d_v#true");
            mMethodKeyMap.put("low_storage_volume_config", "lowStorageNotifyConfig#d_v#false#d_v#");
            mMethodKeyMap.put("enableReEnterLiveOnServiceProcessDie", "enableReEnterLiveOnServiceProcessDie#d_v#false#d_v#true");
            mMethodKeyMap.put("enableFixDisplayUtilsRealSizeError", "enableFixDisplayUtilsRealSizeError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixLiveSwitchImageSwipeVisibilityError", "fixLiveSwitchImageSwipeVisibilityError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixLiveSwitchToMultiLiveInOfflineRoomError", "fixLiveSwitchToMultiLiveInOfflineRoomError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixDirectorNotSetInServiceProcess", "fixDirectorNotSetInServiceProcess#d_v#false#d_v#false");
            mMethodKeyMap.put("opt_chat_panel", "optChatPanelEnable#d_v#false#d_v#true");
            mMethodKeyMap.put("chat_buffer_load_count", "chatBufferLoadCount#d_v#false#d_v#20");
            mMethodKeyMap.put("enable_url_query_replace", "enableQueryReplace#d_v#false#d_v#false");
            mMethodKeyMap.put("isEnableMediaHls", "isEnableMediaHls#d_v#false#d_v#true");
            mMethodKeyMap.put("lbs_match_config", "lbsMatchConfig#d_v#false#d_v#");
            mMethodKeyMap.put("eu_real_gdpr", "euRealGdpr#d_v#false#d_v#");
            mMethodKeyMap.put("encrpty_thread", "webDataProcessInthread#d_v#false#d_v#true");
            mMethodKeyMap.put("encrpty_open", "webDataProcessEncrpty#d_v#false#d_v#true");
            mMethodKeyMap.put("mediaLockLogEnable", "mediaLockLogEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("fixMediaStartCaptureTooEarlyError", "fixMediaStartCaptureTooEarlyError#d_v#false#d_v#true");
            mMethodKeyMap.put("enableResumeCaptureAfterMultiRoomTypeChanged2", "enableResumeCaptureAfterMultiRoomTypeChanged2#d_v#false#d_v#true");
            mMethodKeyMap.put("mediaWrapperProfilingEnable", "mediaWrapperProfilingEnable#d_v#false#d_v#false");
            mMethodKeyMap.put("foamohttp_stat_config", "getFoamohttpStatConfig#d_v#false#d_v#0");
            mMethodKeyMap.put("block_and_report_switch", "blockAndReportSwitch#d_v#false#d_v#true");
            mMethodKeyMap.put("report_switch", "reportSwitch#d_v#false#d_v#true");
            mMethodKeyMap.put("impeach_room_data_preload", "impeachDataPreload#d_v#false#d_v#true");
            mMethodKeyMap.put("fixEnterRoomAfterPermissionChanged", "fixEnterRoomAfterPermissionChanged#d_v#false#d_v#true");
            mMethodKeyMap.put("appsdk_linkd_prepare_login_extinfo", "getAppsdkLinkdPrepareLoginExtInfoConfig#d_v#false#d_v#1");
            mMethodKeyMap.put("switch_close_float_window", "switchCloseFloatWindow#d_v#false#d_v#true");
            mMethodKeyMap.put("remove_fake_uri", "removeUnusedFakeUri#d_v#false#d_v#true");
            mMethodKeyMap.put("okHttp_moniter_exp", "okHttpMoniterExp#d_v#false#d_v#false");
            mMethodKeyMap.put("xlog_stat_config", "xlogStatConfig#d_v#false#d_v#");
            mMethodKeyMap.put("web_white_list_judge_current_url", "whiteListOnlyJudgeCurrentUrl#d_v#false#d_v#false");
            // A JSON array of integers stored in written, unsorted order, with 2 coming after 119.
            // Any code that relies on sorted input would have to sort it first.
            mMethodKeyMap.put("punish_nickname_public_message_type_list", "pubishNickNameTypeList#d_v#false#d_v#[1, 34, 109, 118, 119, 2, 8, 3, 20, 10, 7, 25, 6]");
            mMethodKeyMap.put("js_network_return_5g", "jsNetworkReturn5g#d_v#false#d_v#true");
            mMethodKeyMap.put("phone_encrpty_switch", "privacyEncrptySwitch#d_v#false#d_v#true");
            mMethodKeyMap.put("wallet_new_ui", "walletNewUI#d_v#false#d_v#0");
            mMethodKeyMap.put("enable_gift_batch_check", "enableGiftBatchCheck#d_v#false#d_v#false");
            mMethodKeyMap.put("file_access_cache_time_anr_opt", "fileAccessCacheTimeAnrOpt#d_v#false#d_v#0");
            mMethodKeyMap.put("delayShowExternalFloatWinForHuaweiDevice", "delayShowExternalFloatWinForHuaweiDevice#d_v#false#d_v#0");
            mMethodKeyMap.put("image_private_get", "assetsPrivateEncrpty#d_v#false#d_v#true");
            mMethodKeyMap.put("fixNoAudioSetSidTooSlowError", "fixNoAudioSetSidTooSlowError#d_v#false#d_v#true");
            mMethodKeyMap.put("fixFloatWinNotHandleRoomErrMediaLogin", "fixFloatWinNotHandleRoomErrMediaLogin#d_v#false#d_v#true");
            mMethodKeyMap.put("fixLiveActivityReloadAndLinkdDisconnectError", "fixLiveActivityReloadAndLinkdDisconnectError#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_intercept_file_chooser", "enableInterceptFileChooser#d_v#false#d_v#true");
            mMethodKeyMap.put("persistence_black_data_for_room", "persistenceBlackData#d_v#false#d_v#true");
            mMethodKeyMap.put("user_update_fix", "userInfoNullFix#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_image_clip_high_resolution", "enableClipImageFix#d_v#false#d_v#true");
            mMethodKeyMap.put("im_session_list_limit_opt", "enableImSessionListLimitOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("global_kick_opt", "enableGlobkKickOpt#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_official_msg_db_miss", "fixOfficialMessageDbMiss#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_debug_user_info", "enableDebugUserInfo#d_v#false#d_v#true");
            mMethodKeyMap.put("need_show_close_for_coffee_match", "needShowCloseForCoffeeMatch#d_v#false#d_v#false");
            mMethodKeyMap.put("disableRoomChatResizeInput", "disableRoomChatResizeInput#d_v#false#d_v#true");
            mMethodKeyMap.put("enable_send_gift_to_audience", "enableSendGiftToAudience#d_v#false#d_v#true");
            mMethodKeyMap.put("fix_fb_sdk_not_initialize", "fixFbSdkNotInitialize#d_v#false#d_v#true");
            mMethodKeyMap.put("live_hang_up_country", "liveHangUpCountry#d_v#false#d_v#false");
            mMethodKeyMap.put("enable_sensor_opt", "enableSensorOpt#d_v#false#d_v#false");
            mMethodKeyMap.put("disable_shake_sensor", "disableShakeSensor#d_v#false#d_v#false");
            mMethodKeyMap.put("enableForceCheckFinishGuestPk", "enableForceCheckFinishGuestPk#d_v#false#d_v#true");
            // A URL default contains colons and slashes but not the token #d_v#, so the three-way
            // split still holds and the whole URL forms the third segment.
            mMethodKeyMap.put("real_verify_url", "getRealVerifyUrl#d_v#false#d_v#https://real-verify.alpha-cdn.example/api/content/real-verify-auto-deploy/real_verify");
            // As above, the full URL, including its path and file name, is the third segment.
            mMethodKeyMap.put("bvt_model_url", "getBvtModelUrl#d_v#false#d_v#https://static-web.alpha-cdn.example/as/app126-static/86355/0okUKD.zip");
            mMethodKeyMap.put("fix_first_album_empty_submit", "enableFirstAlbumEmptySubmit#d_v#false#d_v#true");
            // Small integer defaults close the table. A repeated key anywhere in these puts would
            // replace the earlier entry, so the map keeps one value per distinct key, namely the
            // last one written.
            mMethodKeyMap.put("em_guide_seconds", "emGuideSeconds#d_v#false#d_v#10");
            mMethodKeyMap.put("em_notify_seconds", "emNotifySeconds#d_v#false#d_v#10");
        }

        // Returns the map object itself. It is reached after the fill when the map started empty,
        // or directly when the map already held entries, including entries a caller added through
        // an earlier returned reference.
        return mMethodKeyMap;
    }

    /**
     * Not synchronized, unlike getMethodKeyMap. It only reads a final constant and neither touches
     * nor fills the map, so calling it first leaves the table empty until the map accessor runs.
     */
    public static int getVersion() {
        return VERSION;
    }
}
