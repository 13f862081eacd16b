package sg.dalvadex.live.match.eye.streaming

/** The eye-match call screen's state: the capture step shown and whether the avatar is ready. */
data class EyeMatchViewState(val step: Int, val avatarReady: Boolean)
