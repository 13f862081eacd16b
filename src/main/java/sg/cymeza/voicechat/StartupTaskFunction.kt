/*
 * Performs or builds one startup item per taskId. The items are a connectivity receiver
 * registration, a shared flow, a preferences store, a coroutine scope, a label map parsed from
 * config JSON, a width in pixels, or a low-end device flag; id 3 does nothing. Each call runs its
 * branch afresh and returns Unit for side-effect-only cases. Any id outside 0 to 6 falls to the
 * device check.
 */
package sg.cymeza.voicechat

import android.content.IntentFilter
import android.content.SharedPreferences
import java.util.Locale
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import sg.dalvadex.live.abconfig.RotyLiveSettings
import sg.dalvadex.live.configv2.ConfigType

/**
 * Runs one of several initialization tasks, selected by [taskId].
 */
class StartupTaskFunction(@JvmField val taskId: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (taskId) {
            // The receiver is registered on the worker handler, so broadcasts arrive on that
            // thread; connected and networkType are then seeded from the current network.
            0 -> {
                // Register the connectivity receiver and take the initial network state
                val receiver = NetworkStateReceiver.getInstance()
                val context = AppContextHolder.getContext()
                receiver.context = context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                context.registerReceiver(receiver, filter, null, HandlerProvider.workerHandler())
                receiver.connected = NetworkUtils.isConnected(receiver.context)
                receiver.networkType = NetworkUtils.getNetworkType(receiver.context)
                Unit
            }
            1 -> {
                // Replay 0 with one extra buffer slot and DROP_OLDEST, so emit never suspends and
                // a slow collector loses older values.
                MutableSharedFlow<Any?>(0, 1, BufferOverflow.DROP_OLDEST)
            }
            2 -> {
                val preferences: SharedPreferences =
                    MMKVFactory.getSharedPreferences("startup_work_stat")
                preferences
            }
            3 -> {
                Unit
            }
            4 -> {
                createScope(DispatcherHolder.dispatcher())
            }
            5 -> {
                val key = ConfigType.CONFIG_TIEBA_VIOLATION_TAG.value.toString()
                val json = CommonConfigFetcher.getString(key, SettingsStore.banLabelConfigTieba)
                // Both an empty config string and JSON that parses to null yield an empty
                // LinkedHashMap.
                if (json.isEmpty()) {
                    LinkedHashMap<String, String>()
                } else {
                    GsonUtils.jsonToMap(json) ?: LinkedHashMap<String, String>()
                }
            }
            // Screen width less 32 dp and 18 dp, split three ways. For example, 1080 px at 3x
            // density gives (1080 - 96 - 54) / 3 = 310.
            6 -> {
                (ResourceUtils.getDisplayMetrics().widthPixels - DimenUtils.dpToPx(32) - DimenUtils.dpToPx(18)) / 3
            }
            else -> {
                // Starts true, so the forced debug flag skips every check and reports low end.
                var result = true
                // Every path through the try ends in return@check, so logValue runs only for the
                // forced flag or after an exception.
                run check@{
                    if (!DebugSettings.forceSuperLowEndDevice) {
                        try {
                            val settings = RotyLiveSettings
                            if (settings.superLowEndDeviceOptEnable) {
                                val ram = DeviceCpuInfo.getTotalMemoryMb()
                                if (settings.lowDeviceEnableByCpuRam()) {
                                    // With the CPU/RAM switch on, a positive max frequency and
                                    // positive RAM end the check as true without logging.
                                    if (NumberUtils.valueOrDefault(0, DeviceCpuInfo.getMaxFreqMhz()) > 0 && ram > 0) {
                                        return@check
                                    }
                                    AppLog.i(
                                        "PerformanceHelper",
                                        "lowDeviceEnableByCpuRam ram=" + ram + " maxFreq=" + DeviceCpuInfo.getMaxFreqMhz()
                                    )
                                }
                                val model: String = PerformanceHelper.mModel
                                val lowerModel = model.lowercase(Locale.getDefault())
                                // Listed v5 models, or any model when v6 is on, stay true unless
                                // RAM is at least 6144 MB or max frequency at least 2400 MHz; for
                                // example, 4096 MB at 2000 MHz stays true.
                                if (LowEndDeviceModels.optV5Models.contains(lowerModel) || settings.lowDeviceOptV6Enable()) {
                                    if (ram >= 6144 || NumberUtils.valueOrDefault(0, DeviceCpuInfo.getMaxFreqMhz()) >= 2400) {
                                        result = false
                                    }
                                    AppLog.i(
                                        "PerformanceHelper",
                                        "lowDeviceOptV5Enable checkLow=" + result + " ram=" + ram + " maxFreq=" + DeviceCpuInfo.getMaxFreqMhz()
                                    )
                                    return@check
                                }
                                // At 4096 MB or more the result is false. Below that, only a model
                                // in one of the three lists keeps it true.
                                if (ram >= 4096) {
                                    AppLog.i("PerformanceHelper", "isSuperLowEndDeviceOptEnabled lowMem=false")
                                } else {
                                    if (LowEndDeviceModels.superLowEndModels.contains(lowerModel)) {
                                        AppLog.i("PerformanceHelper", "isSuperLowEndDeviceOptEnabled isSuperLowEndDevice=true")
                                        return@check
                                    }
                                    if (LowEndDeviceModels.superLowEndModelsV2.contains(lowerModel)) {
                                        AppLog.i("PerformanceHelper", "isSuperLowEndDeviceOptEnabled isSuperLowEndDeviceV2=true")
                                        return@check
                                    }
                                    if (LowEndDeviceModels.superLowEndModelsV4.contains(lowerModel)) {
                                        AppLog.i("PerformanceHelper", "isSuperLowEndDeviceOptEnabled isSuperLowEndDeviceV4=true")
                                        return@check
                                    }
                                }
                            } else {
                                AppLog.i("PerformanceHelper", "isSuperLowEndDeviceOptEnabled cloudEnable=false")
                            }
                            result = false
                            return@check
                        } catch (e: Throwable) {
                            AppLog.e("PerformanceHelper", "isSuperLowEndDeviceOptEnabled error", e)
                            result = false
                        }
                    }
                    LogValueHelper.logValue("isSuperLowEndDeviceOptEnabled:", result, "PerformanceHelper")
                }
                result
            }
        }
    }

}
