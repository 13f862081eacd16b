package sg.cymeza.voicechat

/** Where the Titan SDK fetches the client IP info, and the helper that keeps the fetched copy. */
class IpInfoConfig {
    var url: String? = null
    var clientInfoHelper: KeyIndexLookup? = null
}
