package sg.cymeza.voicechat

/** Payment event reporting under the name its callers use. */
typealias PayAnalytics = PayStatReporter
