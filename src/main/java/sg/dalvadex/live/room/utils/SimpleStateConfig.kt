package sg.dalvadex.live.room.utils

/** The code's other name for [StateBuilder]. */
typealias SimpleStateConfig = StateBuilder
