package sg.cymeza.voicechat

typealias IntLog = IntLogHelper
