package sg.cymeza.voicechat

/** The avatar's online/living decoration and live badge: LiveStatusHelper's. */
typealias AvatarDecorationHelper = LiveStatusHelper
