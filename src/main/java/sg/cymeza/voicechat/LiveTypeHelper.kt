package sg.cymeza.voicechat

/** The current room's type codes for reports, under the name its callers use. */
typealias LiveTypeHelper = RoomTypeInfo
