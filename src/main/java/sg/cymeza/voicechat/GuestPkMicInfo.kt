package sg.cymeza.voicechat

import sg.dalvadex.live.exports.pk.GuestPkMicSide

/** One mic seat as the guest PK shows it: empty, or held by a user with their PK scores. */
sealed class GuestPkMicInfo {
    abstract val micIndex: Int
    abstract val isEnabled: Boolean

    data class Empty(override val micIndex: Int, override val isEnabled: Boolean) : GuestPkMicInfo()

    data class User(
        override val micIndex: Int,
        override val isEnabled: Boolean,
        val uid: Int,
        val name: String,
        val avatar: String,
        val bean: Int,
        val charm: Int,
        var isMvp: Boolean,
        val side: GuestPkMicSide
    ) : GuestPkMicInfo()
}
