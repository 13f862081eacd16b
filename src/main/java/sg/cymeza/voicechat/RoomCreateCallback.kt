package sg.cymeza.voicechat

typealias RoomCreateCallback = RoomListener
