package sg.cymeza.voicechat

/** Receives updated client IP info (the same thing as [sg.cymeza.voicechat.ClientIpInfoListener]). */
typealias ClientIpInfoUpdateListener = sg.cymeza.voicechat.ClientIpInfoListener
