package sg.cymeza.voicechat

/** The call session repository, whose tag the session pull logs use. */
typealias WsCallSession = CallSessionRepository
