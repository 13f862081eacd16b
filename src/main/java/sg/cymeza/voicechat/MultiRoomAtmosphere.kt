package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource

/** A room atmosphere offered in the theme panel: its id and the server resource behind it. */
data class MultiRoomAtmosphere(val idBean: MultiRoomAtmosphereIDBean, val data: RoomThemeResource)
