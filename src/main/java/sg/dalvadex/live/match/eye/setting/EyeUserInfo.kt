package sg.dalvadex.live.match.eye.setting

/** The user's eye-match standing: kickedOutByBlack is set when a ban removed the user from matching. */
class EyeUserInfo(
    @JvmField val kickedOutByBlack: Boolean?,
)
