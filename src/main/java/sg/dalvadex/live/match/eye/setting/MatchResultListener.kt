package sg.dalvadex.live.match.eye.setting

/** The code's other name for [ListenMatchResultCallback]. */
typealias MatchResultListener = ListenMatchResultCallback
