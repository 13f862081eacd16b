/*
 * Reacts to a settings-changed callback by copying the values of the fetched
 * RotyLiveAppConfigSettings into preference files and a few in-memory SettingsStore fields, then
 * refreshing the HEVC player setting. onChanged first logs and, when both debug switches are on,
 * shows a toast. The copying runs only when SettingsManager2 reports that it is initialized;
 * otherwise the values stored earlier stay in place. Most values go to the "app_status" file,
 * start-up tuning goes to "launch_pref" and the binder and IPC configs go to "BinderHookConfig".
 * The A/B flag report and the background HEVC task run on every call, whether or not anything was
 * copied.
 */
package sg.cymeza.voicechat

import android.widget.Toast
import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType
import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

/** Copies the updated app config settings into the local preferences. */
class AppConfigUpdateCallback : SettingsTask {
    override fun onChanged() {
        LogFacade.info("RotyLiveConfigInitHelper", "config updaze call back")
        // The toast needs both the global debug flag and the separate update-toast flag. With
        // either one off, the log line is the only trace of the callback.
        if (DebugNotifier.enabled && IntParser.updateToastEnabled) {
            ToastUtils.showToast(Toast.LENGTH_SHORT, "\u66f4\u65b0Settings\u6210\u529f")
        }
        // When the manager is not ready, the whole copy is skipped for this call rather than done
        // in part.
        if (SettingsManager2.isInitialized()) {
            val settings: RotyLiveAppConfigSettings = SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java)
            val apmMemoryConfig = settings.getApmMemoryConfig()
            // Each value is stored with its own edit() and apply() instead of one shared editor,
            // so the keys are written one at a time in the order of these lines.
            PrefsFactory.getPrefs("app_status").edit().putBoolean("apm_memory_config", apmMemoryConfig).apply()
            val dumpConfig = settings.getApmMemoryPluginDumpConfig()
            PrefsFactory.getPrefs("app_status").edit().putString("apm_memory_plugin_dump_config", dumpConfig).apply()
            // A null crash config is stored as an empty string, so this key is always overwritten
            // with a String. The storage usage config below is handled the same way.
            val crashConfig = settings.getApmCrashPluginConfig() ?: ""
            PrefsFactory.getPrefs("app_status").edit().putString("apm_crash_plugin_config", crashConfig).apply()
            val sysExitInfoReport = settings.getApmSysExitInfoReport()
            PrefsFactory.getPrefs("app_status").edit().putBoolean("apm_sys_exit_info", sysExitInfoReport).apply()
            val spHookV2Config = settings.getSPHookV2Config()
            PrefsFactory.getPrefs("app_status").edit().putInt("sp_hook_v2_config", spHookV2Config).apply()
            val anrReportOptConfig = settings.getAnrReportOptConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_anr_report_opt_config", anrReportOptConfig).apply()
            val anrDumpTraceMode = settings.getApmAnrDumpTraceMode()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_anr_dump_trace_mode", anrDumpTraceMode).apply()
            val anrReportBeforeDump = settings.getApmAnrReportBeforeDump()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_anr_report_before_dump", anrReportBeforeDump).apply()
            val anrTraceGetBlockInfo = settings.getApmAnrTraceGetBlockInfo()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_anr_trace_get_block_info", anrTraceGetBlockInfo).apply()
            val blockTraceGetBlockInfo = settings.getApmBlockTraceGetBlockInfo()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_block_trace_get_block_info", blockTraceGetBlockInfo).apply()
            val config = settings.getBootUiBlockConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_boot_ui_block_config", config).apply()
            val usageConfig = settings.getStorageUsageConfig() ?: ""
            PrefsFactory.getPrefs("app_status").edit().putString("apm_storage_usage_config", usageConfig).apply()
            val gsonCleanerConfig = settings.getGsonCleanConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_new_gson_clean_config", gsonCleanerConfig).apply()
            val webViewVideoPostCrashConfig = settings.getWebViewPosterCrashSafe()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_webview_video_poster_crash_safe", webViewVideoPostCrashConfig).apply()
            // PrefWriter.write takes the value, then the preference file name, then the key.
            PrefWriter.write(settings.getWeakDeviceJudgeCondition(), "app_status", "key_WEAK_DEVICE_JUDGE_CONDITION")
            PrefWriter.write(settings.getStatsGapConfig(), "app_status", "key_stats_gap_config")
            val weakDeviceConfig = settings.getWeakDeviceConfig()
            PrefsFactory.getPrefs("app_status").edit().putString("key_weak_device_config", weakDeviceConfig).apply()
            val weakDeviceFrescoConfig = settings.getWeakDeviceFrescoConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_weak_device_fresco_config", weakDeviceFrescoConfig).apply()
            val blackDeviceFrescoConfig = settings.getBlackDeviceFrescoConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_black_device_fresco_config", blackDeviceFrescoConfig).apply()
            val blackDeviceFallbackConfig = settings.getBlackDeviceFallbackConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_black_device_fallback_config", blackDeviceFallbackConfig).apply()
            PrefWriter.write(settings.getPrivacyCountryConfig(), "app_status", "key_privacy_country_config")
            // This flag is kept only in memory on SettingsStore and is not written to a preference
            // file here. The update interval and the FPS flag below are handled the same way.
            SettingsStore.isStartUpWorkManagerVisible = settings.isStartUpWorkManagerVisible()
            // These four start-up values go to the separate "launch_pref" file, not to
            // "app_status", so anything that reads them must use that file name.
            PrefWriter.write(settings.startUpOptimizeThreadCount(), "launch_pref", "key_thread_pool_count_optimize")
            PrefWriter.write(settings.startUpOptimizeV200(), "launch_pref", "key_start_up_optimize_200")
            PrefWriter.write(settings.isServiceProxyOpen(), "launch_pref", "key_service_proxy_open")
            PrefWriter.write(settings.threadOptimizeCount(), "launch_pref", "key_thread_optimize_pool_count")
            val p1WeekAdaptConfig = settings.getWeekDeviceAdaptConfig()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_p1_weak_device_adapt_config", p1WeekAdaptConfig).apply()
            val linkdIpcOptOpen = settings.getLinkdIpcOpt()
            PrefsFactory.getPrefs("app_status").edit().putBoolean("key_linkd_ipc_opt_switch", linkdIpcOptOpen).apply()
            PrefWriter.write(settings.isVMSaverDoubleCheckEnabled(), "app_status", "vm_saver_double_check_enabled")
            PrefWriter.write(settings.isVMSaverWebviewOptEnabled(), "app_status", "vm_saver_webview_opt_enabled")
            PrefWriter.write(settings.isVMSaverBytehookEnabled(), "app_status", "vm_saver_bytehook_enabled")
            PrefWriter.write(settings.isVMSaverPatronsV2Enabled(), "app_status", "vm_saver_patrons_v2_enabled")
            PrefWriter.write(settings.isVMSaverPatronsBetaEnabled(), "app_status", "vm_saver_patrons_beta_enabled")
            PrefWriter.write(settings.getEnableMainPageTabConfig(), "app_status", "enable_main_page_tab_config")
            PrefWriter.write(settings.getApplicationBootSwitch(), "app_status", "application_boot_plugin_switch")
            PrefWriter.write(settings.getProtoTunnelConfig(), "app_status", "proto_tunnel_config")
            val linkdUpdteInterval = settings.getMediaFetcherLinkdUpdateInterval()
            PrefsFactory.getPrefs("app_status").edit().putInt("key_media_director_linkd_update", linkdUpdteInterval).apply()
            val settingsUpdateInterval = settings.getSettingUpdateInterval()
            SettingsStore.settingUpdateInterval = settingsUpdateInterval
            // The binder hook and IPC cache configs are kept in their own "BinderHookConfig" file.
            PrefWriter.write(settings.getBinderHookConfig(), "BinderHookConfig", "binder_hook_config2")
            PrefWriter.write(settings.getIpcCacheConfig(), "BinderHookConfig", "ipc_cache_config")
            val mRefershEnable = settings.getEnabledFPS()
            SettingsStore.enableFPSMonitor = mRefershEnable
        }
        // This sits outside the initialization check, so the flags are reported on every callback,
        // even when nothing was copied.
        LiveReportHelper.reportAbFlags()
        // HEVC setup runs as a BACKGROUND task. initSettings runs before getHevcEnabled, so the
        // flag passed to the player bridge is read only after the settings are initialized.
        AppExecutors.getInstance().submit(TaskType.BACKGROUND, Runnable {
            HevcSettings.initSettings()
            AppPlayerBridge.setHevcEnabled(HevcSettings.getHevcEnabled())
        })
    }
}
