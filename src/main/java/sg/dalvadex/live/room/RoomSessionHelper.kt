package sg.dalvadex.live.room

/** The code's other name for [RoomHelper]. */
typealias RoomSessionHelper = RoomHelper
