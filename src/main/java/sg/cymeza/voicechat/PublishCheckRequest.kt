package sg.cymeza.voicechat

/** The item a publish check and its handlers work on. */
typealias PublishCheckRequest = ConfigItem
