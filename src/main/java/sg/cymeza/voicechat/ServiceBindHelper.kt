package sg.cymeza.voicechat

typealias ServiceBindHelper = ServiceGlobals
