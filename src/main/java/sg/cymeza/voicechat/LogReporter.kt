package sg.cymeza.voicechat

/** Receives the sampled log statistics, under the name its callers use. */
typealias LogReporter = ListCallback
