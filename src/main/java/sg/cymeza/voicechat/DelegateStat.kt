/*
 * Holds a web stat event code and extra fields. Equality and hashing use only _event and extMap.
 * buildEvents fills in the tag and the preload manager's delegate presence and network delay.
 */
package sg.cymeza.voicechat

data class DelegateStat(
    val _event: Int,
    val extMap: HashMap<String, String>
) : WebStatReport(0) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelegateStat) return false
        return this._event == other._event && this.extMap == other.extMap
    }

    override fun hashCode(): Int {
        // For example, _event 2 gives 62 plus the map's hash.
        return 31 * this._event + this.extMap.hashCode()
    }

    override fun buildEvents(): HashMap<String, String> {
        // Entries are written into extMap itself, so they become part of equality and hashing once
        // built.
        extMap["tag"] = _event.toString()
        extMap["net_delegate"] =
            (WebPreloadManager.instance.netDelegate != null).toString()
        extMap["cymeza_http"] =
            (WebPreloadManager.instance.httpDelegate != null).toString()
        extMap["cymeza_dns"] =
            (WebPreloadManager.instance.dnsDelegate != null).toString()
        extMap["net_delay"] =
            (WebPreloadManager.instance.netDelay).toString()
        return extMap
    }
}
