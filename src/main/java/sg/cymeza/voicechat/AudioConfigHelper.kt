package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

/**
 * 音频配置辅助类
 */
class AudioConfigHelper {

    companion object {
        /**
         * 获取 AppConfig 设置
         *
         * @return 应用配置设置
         */
        @JvmStatic
        fun getAppConfigSettings(): RotyLiveAppConfigSettings {
            // The cast assumes obtain returns RotyLiveAppConfigSettings; any other type throws
            // ClassCastException.
            return SettingsManager2.obtain(RotyLiveAppConfigSettings::class.java) as RotyLiveAppConfigSettings
        }
    }

    /**
     * 检查 MediaHls 开关是否启用
     *
     * @return 是否启用 MediaHls
     */
    fun isMediaHlsEnabled(): Boolean {
        // This flag comes from FeatureSwitches, not from the app config settings.
        return FeatureSwitches.enableMediaHls
    }

    /**
     * 获取媒体包装器性能分析开关
     *
     * @return 是否启用媒体包装器性能分析
     */
    fun isMediaWrapperProfilingEnabled(): Boolean {
        // Settings are looked up on every call rather than kept in this helper.
        val appConfig = getAppConfigSettings()
        return appConfig.mediaWrapperProfilingEnable()
    }

    /**
     * 检查第一个 H265 开关是否启用
     *
     * @return 是否启用第一个 H265 开关
     */
    fun isH265FirstFlagEnabled(): Boolean {
        // Both H265 flags are read from PerformanceHelper, not from the app config settings.
        return PerformanceHelper.h265FirstFlag
    }

    /**
     * 获取音频立体声版本
     *
     * @return 音频立体声版本号
     */
    fun getAudioStereoVersion(): Int {
        val appConfig = getAppConfigSettings()
        return appConfig.getAudioStereoVersion()
    }

    /**
     * 获取音频质量统计配置
     *
     * @return 音频质量统计配置值
     */
    fun getAudioQualityStatConfig(): Int {
        val appConfig = getAppConfigSettings()
        return appConfig.getAudioQualityStatConfig()
    }

    /**
     * 获取音频 Opus 版本
     *
     * @return 音频 Opus 版本号
     */
    fun getAudioOpusVersion(): Int {
        val appConfig = getAppConfigSettings()
        return appConfig.getAudioOpusVersion()
    }

    /**
     * 检查第二个 H265 开关是否启用
     *
     * @return 是否启用第二个 H265 开关
     */
    fun isH265SecondFlagEnabled(): Boolean {
        return PerformanceHelper.h265SecondFlag
    }

    /**
     * 检查是否修复无音频 SetSid Too Slow 问题
     *
     * @return 是否修复无音频 SetSid Too Slow 问题
     */
    fun isFixNoAudioSetSidTooSlowError(): Boolean {
        val appConfig = getAppConfigSettings()
        return appConfig.fixNoAudioSetSidTooSlowError()
    }

    /**
     * 检查是否启用媒体任务管理器监控
     *
     * @return 是否启用媒体任务管理器监控
     */
    fun isEnableMediaTaskManagerMonitor(): Boolean {
        val appConfig = getAppConfigSettings()
        return appConfig.enableMediaTaskManagerMonitor()
    }
}
