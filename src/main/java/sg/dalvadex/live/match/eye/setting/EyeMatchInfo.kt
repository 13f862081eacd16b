package sg.dalvadex.live.match.eye.setting

/** The user's eye-match settings: whether matching is switched on and the eye picture info (JSON). */
class EyeMatchInfo(
    @JvmField val switchOnOff: Boolean?,
    @JvmField val eyeInfo: String?,
)
