package sg.cymeza.voicechat

typealias Services = ServiceGlobals
