package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.theme.RoomThemeResource

/** A room atmosphere as the atmosphere panel names it. */
typealias AtmosphereItem = MultiRoomAtmosphere

/** The theme resource behind the atmosphere. */
val MultiRoomAtmosphere.resource: RoomThemeResource
    get() = data
