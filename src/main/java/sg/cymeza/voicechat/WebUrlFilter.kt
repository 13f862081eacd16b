/*
 * Decides which web URLs are accepted, using a host whitelist, a blacklist and a map of
 * replacement pairs held in a shared Config2. shouldIntercept accepts a URL whose host is
 * whitelisted, either directly or after one replacement pair rewrites it. matchesHostSet tests the
 * blacklist, and rewriteUrl applies the replacements to the host or the query when enabled. config
 * is lateinit and must be assigned before shouldIntercept or the getters run, or they throw.
 * Config2.configure switches fast HTML on and queues fetch tasks for inclusion URLs.
 */
package sg.cymeza.voicechat

import android.content.Context
import android.net.Uri
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class WebUrlFilter() : WebUrlPolicy {

    lateinit var config: Config2

    /**
     * Only checks that url parses as a java.net.URL before calling prepare, which does nothing;
     * blank or malformed input is ignored.
     */
    override fun prefetchIfValid(url: String?) {
        if (url != null && !StringUtils2.isBlank(url)) {
            try {
                URL(url)
                prepare()
            } catch (e: Exception) {
                // Not a valid URL
            }
        }
    }

    /**
     * A host matches when it contains any blacklist entry. Any failure, including an unset config,
     * yields false.
     */
    override fun matchesHostSet(url: String): Boolean {
        try {
            val uri = Uri.parse(url)
            val host = uri.getHost()
            return if (host != null && !config.blacklist.isEmpty()) {
                for (black in config.blacklist) {
                    if (StringUtils2.contains(host, black, false)) return true
                }
                false
            } else {
                false
            }
        } catch (t: Throwable) {
            AppContext2.context
            return false
        }
    }

    override fun flushCache() {
        release()
    }

    override fun shouldIntercept(url: String): Boolean {
        applyConfig()
        if (!isHostInWhitelist(url)) {
            var rewritten: String? = null
            try {
                val uri = Uri.parse(url)
                val host = uri.getHost()
                if (host != null) {
                    // Each pair is tried in both directions, and the loop stops at the first pair
                    // with either side in the host. ConcurrentHashMap iteration order is
                    // unspecified, so when several pairs match, which one is used is not fixed.
                    for ((original, replaced) in config.replacements) {
                        if (StringUtils2.contains(host, original, false)) {
                            rewritten = StringUtils.replace(url, host, StringUtils.replace(host, original, replaced))
                            break
                        }
                        if (StringUtils2.contains(host, replaced, false)) {
                            rewritten = StringUtils.replace(url, host, StringUtils.replace(host, replaced, original))
                            break
                        }
                    }
                }
            } catch (t: Throwable) {
                // ignore
            }
            // A null rewritten URL, meaning no pair matched or parsing failed, is rejected by
            // isHostInWhitelist.
            if (!isHostInWhitelist(rewritten)) return false
        }
        return true
    }

    /**
     * Reports the fast HTML flag stored by Config2.configure.
     */
    override fun isNimbusEnabled(): Boolean {
        return config.fastHtmlEnabled
    }

    /**
     * Mutable settings shared by the filter. The URL lists, handlers and replacement map use
     * concurrent collections, so they can be read while other threads change them.
     */
    class Config2(context: Context) {

        var webViewPool: WebViewPool? = null
        var webViewPoolEnabled: Boolean = false
        var debug: Boolean = false
        var htmlInjectEnabled: Boolean = false
        var resourceCacheEnabled: Boolean = false
        var useSecurityJsBridge: Boolean = false
        var webProfileEnabled: Boolean = false
        var whiteListOnlyJudgeCurrentUrl: Boolean = false
        var enabledFlag: Boolean = false
        val context: Context = context
        var enabledFlagN: Boolean = true
        var provider: RoomInfo2 = RoomInfo2 { eventId, params -> Logger2.getLogger().debug("Nimbus", "event $eventId $params", null) }
        var hostRewriteEnabled: Boolean = false
        var queryRewriteEnabled: Boolean = false
        var exactHostMatch: Boolean = false
        /** When on, an HTML page requested with itself as referer is left to the WebView. */
        var checkReferer: Boolean = false
        var resolver: HttpClient? = null
        var flagZ: Boolean = false
        var requestPolicy: CommonParams? = null

        val emptyList: List<String> = emptyList()

        var optionR: Boolean = false
        var fastHtmlEnabled = false
        val baseList: List<String> = StaticExtensions.staticExtensions
        val addedUrls = CopyOnWriteArrayList<String>()
        var optionY = false
        var optionO = false

        val listeners = CopyOnWriteArrayList<JsonCommandHandler>()
        val filters = CopyOnWriteArrayList<JsonEventDispatcher>()
        var optionP = false
        var optionV = false

        val replacements = ConcurrentHashMap<String, String>()
        var enabled = false
        @Suppress("UNCHECKED_CAST")
        val whitelist: MutableSet<String> = EmptyFactory.newConcurrentSet<String>()
        @Suppress("UNCHECKED_CAST")
        val blacklist: MutableSet<String> = EmptyFactory.newConcurrentSet<String>()

        init {
            // Supplier of an empty string; not used further.
            val emptyText: () -> String = { "" }
        }

        fun configure(inclusion: List<String>, exclusion: List<String>, fastHtml: Boolean) {
            this.fastHtmlEnabled = fastHtml
            if (fastHtml) {
                val appContext = this.context
                val executor = NimbusHelper.executor
                NimbusHelper.submitTask(FastHtmlSpaceCheck(appContext))

                val collector = FastHtmlUrlCollector(
                    this,
                    exclusion,
                    inclusion
                )

                val lazyManager = WebPreloadManager.managerLazy
                val htmlManager =
                    WebPreloadManager.instance
                htmlManager.urlCollector =
                    collector
                for (url in inclusion) {
                    val s = normalizeUrl(url)
                    if ((StringUtils.startsWith(
                            s,
                            "http://",
                            false
                        ) || StringUtils.startsWith(s, "https://", false))
                        && !exclusion.contains(s)
                        && !this.addedUrls.contains(s)
                    ) {
                        Logger2.getLogger().info("Nimbus", "(Nimbus)FastHtml add url: $s from inclusion", null)
                        this.addedUrls.add(s)
                        val taskExecutor = NimbusHelper.executor
                        NimbusHelper.submitTask(FastHtmlUrlTask(s, null))
                    }
                }
            }
        }


    }

    override fun getProvider(): RoomInfo2 {
        return this.config.provider
    }

    override fun prepare() {
        // Nothing to do.
    }

    /**
     * Falls back to the shared default client when no resolver is configured.
     */
    override fun getResolver(): HttpClient {
        val resolver = this.config.resolver
        return resolver ?: DefaultHttpClient.instance
    }

    override fun isEnabled(): Boolean {
        return this.config.enabledFlagN
    }

    override fun release() {
        // Nothing to do.
    }

    override fun isWebEnabled(): Boolean {
        return this.config.enabled
    }

    /**
     * Adds entries not already present; clearFirst replaces the whole set instead of merging into
     * it.
     */
    fun addToBlacklist(list: Array<String>, clearFirst: Boolean) {
        if (clearFirst) {
            this.config.blacklist.clear()
        }
        for (it in list) {
            if (!this.config.blacklist.contains(it)) {
                this.config.blacklist.add(it)
            }
        }
    }

    /**
     * Same as addToBlacklist, for the whitelist.
     */
    fun addToWhitelist(list: Array<String>, clearFirst: Boolean) {
        if (clearFirst) {
            this.config.whitelist.clear()
        }
        for (it in list) {
            if (!this.config.whitelist.contains(it)) {
                this.config.whitelist.add(it)
            }
        }
    }

    fun applyConfig() {
        // Nothing to do.
    }

    /** Called after each page lifecycle event is reported, so the filter applies config changes before the page goes on. */
    fun notifyLifecycleEvent() {
        applyConfig()
    }

    fun createResolverChain(): ResolverChain {
        val resolver = this.config.resolver
        return ResolverChain(resolver ?: DefaultHttpClient.instance)
    }

    /**
     * Matches on domain boundaries: entry "a.com" accepts "a.com" and "x.a.com" but not "xa.com",
     * because the character before the suffix must be a dot. A null url or a missing host gives
     * false.
     */
    fun isHostInWhitelist(url: String?): Boolean {
        if (url == null) return false
        val uri = Uri.parse(url)
        val host = uri.getHost()
        if (host != null) {
            for (white in config.whitelist) {
                if (StringUtils.endsWith(host, white, false)
                    && (host.length == white.length || host.get(host.length - white.length - 1) == '.')
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns url unchanged when both rewrite flags are off, and also when any exception is
     * thrown.
     */
    fun rewriteUrl(url: String): String {
        return try {
            if (!config.hostRewriteEnabled && !config.queryRewriteEnabled) return url
            val host = Uri.parse(url).getHost() ?: "host-empty"
            val query = Uri.parse(url).getQuery() ?: "query-empty"
            var result = url
            for ((original, replaced) in config.replacements) {
                if (config.hostRewriteEnabled &&
                    (if (config.exactHostMatch) host == original else StringUtils2.contains(host, original, false))
                ) {
                    // The replacement runs over the whole URL text, so path or query text equal to
                    // original can change too.
                    result = StringUtils.replace(result, original, replaced)
                }
                if (config.queryRewriteEnabled && StringUtils2.contains(query, original, false)) {
                    val final = StringBuilder()
                    val segments = StringUtils2.split(result, arrayOf<String?>("?"), 0, 6)
                    var first = true
                    for (seg in segments) {
                        final.append(
                            if (first) seg + "?"
                            else StringUtils.replace(seg, original, replaced) + "?"
                        )
                        first = false
                    }
                    // Drops the "?" appended after the last segment.
                    result = final.substring(0, final.length - 1)
                }
            }
            result
        } catch (t: Throwable) {
            AppContext2.context
            url
        }
    }
}
