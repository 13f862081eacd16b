package sg.cymeza.voicechat

import sg.dalvadex.live.room.IRoomListener

/** A room listener that lives beyond one room: it is kept when the room's listeners are cleared. */
interface GlobalRoomListener : IRoomListener
