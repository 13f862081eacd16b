/*
 * Stores cookie lists keyed by URL host in the global HostRegistry map, so every instance shares
 * them.
 */
package sg.cymeza.voicechat

/**
 * Keeps cookies per host in a shared in-memory map.
 */
class CookieJarImpl(cookieJar: WebUrlFilter) :
    DataStore {
    private val client: WebUrlFilter = cookieJar

    override fun load(url: HttpUrl): List<DataItem> {
        var result: MutableList<DataItem>? =
            HostRegistry.registry[url.host]
        // An unknown host gets a fresh empty list that is not added to the map.
        if (result == null) {
            result = ArrayList()
        }
        return result
    }

    override fun store(httpUrl: HttpUrl, cookies: MutableList<DataItem>) {
        // Replaces, rather than merges, any earlier list for the host.
        HostRegistry.registry[httpUrl.host] = cookies
        client.config
    }
}
