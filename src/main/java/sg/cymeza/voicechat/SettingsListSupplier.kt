package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.SessionState

/**
 * Type 0 yields an image URL string. Any other type yields the PK modes offered for the current
 * guest PK mic layout.
 */
class SettingsListSupplier(private val type: Int) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> "https://static-web.example/as/static/54857/draw.webp"
        else -> {
            val state: SessionState = RoomHelper.getSessionState()
            // The PK modes offered for the room's guest PK mic layout; other layouts throw, so
            // callers must handle the exception.
            when (state.currentGuestPkMicMode().team) {
                is MicModeKey.AudioMode12Key -> listOf(DefaultLinkPolicy2.DEFAULT, DefaultConfig2.DEFAULT)
                is MicModeKey.AudioMode9Key -> listOf(DefaultPolicyHolder.DEFAULT)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
