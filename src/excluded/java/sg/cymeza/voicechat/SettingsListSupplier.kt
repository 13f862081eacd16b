package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.SessionState

/**
 * Type 0 yields an image URL string. Any other type yields the primary and secondary config pair
 * for the current guest PK mic mode.
 */
class SettingsListSupplier(private val type: Int) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> "https://static-web.example/as/static/54857/draw.webp"
        else -> {
            val state: SessionState = RoomHelper.getSessionState()
            PkModeSettings.modeSwitch().getCurrent() as Boolean
            val config = state.getGuestPkMicMode().config
            // Mic modes other than the six listed throw, so callers must handle the exception.
            when (config) {
                MicModeKey.AudioMode1v1Key -> ListUtils.listOf(Audio1v1PrimaryConfig, Audio1v1SecondaryConfig)
                MicModeKey.AudioMode3v3Key -> ListUtils.listOf(Audio3v3PrimaryConfig, Audio3v3SecondaryConfig)
                MicModeKey.VideoMode1v1Key -> ListUtils.listOf(Video1v1PrimaryConfig, Video1v1SecondaryConfig)
                MicModeKey.VideoMode3v3Key -> ListUtils.listOf(Video3v3PrimaryConfig, Video3v3SecondaryConfig)
                MicModeKey.VideoMode5v5Key -> ListUtils.listOf(Video5v5PrimaryConfig, Video5v5SecondaryConfig)
                MicModeKey.VideoMode7v7Key -> ListUtils.listOf(Video7v7PrimaryConfig, Video7v7SecondaryConfig)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
