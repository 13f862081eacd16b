package sg.cymeza.voicechat

/** Opening a group chat from a room's chat list: the timeline of that chat, with the chat's session flag. */
typealias ChatTargetParams = EnterTimelineParams
