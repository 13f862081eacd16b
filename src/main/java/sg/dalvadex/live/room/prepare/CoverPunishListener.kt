package sg.dalvadex.live.room.prepare

/** The code's other name for [CoverPunishPushCallBack]. */
typealias CoverPunishListener = CoverPunishPushCallBack
