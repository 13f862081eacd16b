/*
 * Pairs an atmosphere id bean with its room theme resource. Data class equality and copy use both
 * fields.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.groupvideo.bean.MultiRoomAtmosphereIDBean
import sg.dalvadex.live.protocol.theme.RoomThemeResource

data class MultiRoomAtmosphereBean(@JvmField val idBean: MultiRoomAtmosphereIDBean, @JvmField val data: RoomThemeResource)
