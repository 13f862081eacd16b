package sg.dalvadex.live

/** The code's other name for [LiveVideoBaseActivity]. */
typealias BaseLiveActivity = LiveVideoBaseActivity
