package sg.cymeza.voicechat

import sg.dalvadex.live.call.CallServiceManager
import sg.dalvadex.live.gift.newpanel.GiftPanelType
import sg.dalvadex.live.room.RoomUiGlobals

class SwitchValueSupplier(
    private val caseIndex: Int,
) : () -> Any? {

    /**
     * Every call builds a new value; only the CPU frequency in the else branch is cached, by DeviceCpuInfo.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> CallServiceManager()
        // Each invocation creates another config and registers it again with GiftPanelRegistry.
        1 -> GiftPanelConfig(GiftPanelType.TYPE_EYE_MATCH, ModuleStub::class.java).also {
            GiftPanelRegistry.register(it)
        }
        2 -> mapOf(
            0 to MultiRoomThemeResource("https://static-web.media.example/as/app126-static/theme/9_2.png"),
            0 to MultiRoomThemeResource("https://static-web.media.example/as/app126-static/theme/9_2.png"),
            100004 to MultiRoomThemeResource("https://static-web.media.example/as/app126-static/theme/9_1.png"),
            100001 to MultiRoomThemeResource("https://static-web.media.example/as/app126-static/theme/9_1.png"),
            100003 to MultiRoomThemeResource("https://esx.media.example/live/4hd/2AHa3ed.png")
        )
        3 -> {
            // The flag is read on each call and logged before it is returned, so every check
            // leaves a log line.
            val supportMicLevelLimit = RoomUiGlobals.getSettings2().supportMicLevelLimit()
            AppLog.info(
                "JoinMicValidator",
                "JoinMicValidator enabled() called, supportMicLevelLimit = $supportMicLevelLimit"
            )
            supportMicLevelLimit
        }
        // The CPU's highest core frequency in MHz as text (DeviceInfo5 reports it as a string), read
        // once and then kept by DeviceCpuInfo
        else -> DeviceCpuInfo.getMaxFreqMhz().toString()
    }
}
