package sg.cymeza.voicechat

import sg.dalvadex.live.room.detail.RoomDetailDialog

/** The notice view of a room detail dialog, with the dialog it belongs to. */
class RoomDetailPayload(val binding: RoomDetailBinding, val dialog: RoomDetailDialog)
