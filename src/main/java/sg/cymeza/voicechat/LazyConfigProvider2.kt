/*
 * An invocable provider where the constructor's type picks which configuration to return. 0 gives
 * the executor config, 1 the parsed LBS match config, and 2 the app_status preferences. 3 gives
 * the CPU core count as a string, and any other value gives the ANR-optimization flag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.match.lbs.data.LbsMatchConfig

class LazyConfigProvider2(val type: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        when (type) {
            0 -> {
                return RotyLiveSettings.getNervExecutorConfig()
            }

            // LBS 匹配配置
            1 -> {
                // Both a null parse result and any thrown exception fall back to a default
                // LbsMatchConfig, so the result is never null.
                val result = runCatching {
                    GsonUtils.jsonToBean(LbsMatchConfig::class.java, RotyLiveSettings.lbsMatchConfig())
                        ?: LbsMatchConfig()
                }.getOrDefault(LbsMatchConfig())
                YYLog.info("LbsMatchConfig", "config: $result")
                return result
            }

            2 -> {
                return MMKVFactory.getSharedPreferences("app_status")
            }

            3 -> {
                // The core count is persisted as a string, with empty meaning not yet computed.
                // The first call counts the CPUs and stores the result, and later calls read the
                // stored string.
                var coreCount: String = SettingsStore.cpuCore
                if (coreCount.isEmpty()) {

                    coreCount = DeviceCpuInfo.getCpuCount().toString()
                    SettingsStore.cpuCore = coreCount

                }
                return coreCount
            }

            else -> {
                // ANR 优化配置
                val anrOptOpen = RotyLiveSettings.fileAccessCacheTimeAnrOpt() > 0
                // The flag is true only for a positive setting, so 0 or a negative value gives
                // false.
                YYLog.info("AnrOptimizeUtils", "anrOptOpen=$anrOptOpen")
                return anrOptOpen
            }
        }
    }

}
