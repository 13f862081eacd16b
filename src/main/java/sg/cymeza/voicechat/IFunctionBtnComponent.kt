package sg.cymeza.voicechat

/** The key the function-button component registers under in the room's component manager. */
typealias IFunctionBtnComponent = LiveRoomCallbacks
