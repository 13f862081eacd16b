/*
 * Does one of six small jobs, chosen by the kind given at construction: 0 logs that the SMS
 * consent task succeeded, 1 fills an APM options builder, and 2 to 4 and any other kind each read
 * one value from the input. Kinds 0 and 1 return Unit. The rest return the value they read, and
 * the last kind returns it negated.
 */
package sg.cymeza.voicechat

import android.os.Build
import sg.dalvadex.live.aidl.UserInfoStruct
import sg.dalvadex.live.room.LiveLibSettings
import sg.dalvadex.live.room.controllers.ModelFactory

/**
 * Maps an input for one of several callers, selected by [kind].
 */
class SettingsMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                AppLog.i("SmsPinCodeViewModel", "startSmsConsentTask() success")
                return Unit
            }
            1 -> {
                val builder = input as ApmOptions.Builder
                // Bit 0 and bit 1 of this preference become two separate AnrDumpConfig flags. For
                // example, 3 turns on both, and 2 turns on only the second.
                val optConfig = PrefsProvider.get("app_status").getInt("key_anr_report_opt_config", 0)
                builder.isDebug = ApmSwitches.debugFlag.value
                builder.appId = 126
                builder.appName = "DemoApp-Android"
                builder.channel = ""
                builder.version = 717.toString()
                builder.deviceId = DeviceInfo.deviceId
                val dumpTraceMode = PrefsProvider.get("app_status").getInt("key_anr_dump_trace_mode", 0)
                // These flags count as on only when stored as exactly 1, and a missing key reads
                // as 0, which is off.
                val reportBeforeDump = PrefsProvider.get("app_status").getInt("key_anr_report_before_dump", 0) == 1
                val getBlockInfo = PrefsProvider.get("app_status").getInt("key_anr_trace_get_block_info", 0) == 1
                val sdk = Build.VERSION.SDK_INT
                // True on every SDK level except Q itself.
                val notAndroidQ = sdk != Build.VERSION_CODES.Q
                // below Android Q dumping is always allowed, otherwise it follows the switch
                val dumpAllowed = sdk < Build.VERSION_CODES.Q || ApmInitializer.highSdkDumpEnabled
                builder.anrConfig = AnrDumpConfig(
                    notAndroidQ,
                    dumpAllowed,
                    (optConfig and 1) == 1,
                    (optConfig and 2) == 2,
                    dumpTraceMode,
                    getBlockInfo,
                    reportBeforeDump,
                    32
                )
                builder.threadConfig = ThreadMonitorConfig(
                    true,
                    10,
                    arrayOf(".*Nerv.*", "^statistics-data-looper\$"),
                    ApmSwitches.extraThreadPatterns,
                    arrayOf<String>(),
                    40
                )
                builder.anrCallback = ApmInitializer.AnrCallback()
                builder.reportCallback = ApmInitializer.ReportCallback()
                return Unit
            }
            2 -> return (input as UserInfoStruct).birthday
            3 -> return (input as LiveLibSettings).enableSessionLifecycleExecutionMonitor()
            4 -> return (input as LiveLibSettings).fixMediaSessionLoginStateError()
            else -> return !(input as ModelFactory.FactoryListener).once
        }
    }
}
