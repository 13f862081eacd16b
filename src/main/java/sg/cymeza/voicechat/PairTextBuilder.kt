package sg.cymeza.voicechat

/** Log line builder under the name its callers use. */
typealias PairTextBuilder = LogMessageBuilder
