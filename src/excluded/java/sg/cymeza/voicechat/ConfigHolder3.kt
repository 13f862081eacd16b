package sg.cymeza.voicechat

/**
 * The web SDK's installed configuration: the URL filter installed at start-up, the switches of
 * the JS bridge and page reports, and the WebView user agent.
 */
object ConfigHolder3 {
    val instance: ConfigHolder3 get() = this

    @Suppress("ObjectPropertyName")
    val INSTANCE: ConfigHolder3 get() = this

    @Volatile
    private var filter: WebUrlFilter? = null

    /** The installed filter; reading it before [install] throws. */
    val webUrlFilter: WebUrlFilter
        get() = filter ?: throw IllegalStateException("web url filter is not installed")

    val urlFilter: WebUrlFilter get() = webUrlFilter

    val webClient: WebClient = WebClient()

    @JvmField
    val config: Config = Config()

    @JvmField
    val settings: Settings = Settings()

    val configCopy: ConfigHolder3 get() = this

    /** The hosts the installed filter trusts; empty before [install]. */
    @JvmField
    val whiteList: Set<String> = object : AbstractSet<String>() {
        override val size: Int get() = filter?.config?.whitelist?.size ?: 0
        override fun iterator(): Iterator<String> = filter?.config?.whitelist?.iterator() ?: emptySet<String>().iterator()
    }

    @JvmField
    val urlReplacer: UrlReplacer = UrlReplacer()

    @JvmField
    val domainFilter: DomainFilter = DomainFilter()

    @Volatile
    var userAgent: String? = null
        private set

    fun install(urlFilter: WebUrlFilter) {
        filter = urlFilter
        refresh()
    }

    /** Copies the installed filter's switches into the report settings. */
    fun refresh() {
        val current = filter ?: return
        settings.asyncLoad = current.config.enabled
        settings.htmlInject = current.config.htmlInjectEnabled
        settings.httpClient = current.config.resolver
        settings.fastHtmlEnable = current.config.fastHtmlEnabled
        settings.fastHtmlList = current.config.addedUrls.toList()
    }

    fun updateUserAgent(agent: String?) {
        userAgent = agent
    }

    fun saveUserAgent(agent: String?) = updateUserAgent(agent)

    fun setCustomAgent(agent: String?) = updateUserAgent(agent)

    class WebClient {
        /** Adds hosts to the filter's whitelist; with [replace] the old entries go first. */
        fun allowUrls(vararg hosts: String, replace: Boolean) {
            @Suppress("UNCHECKED_CAST")
            webUrlFilter.addToWhitelist(hosts as Array<String>, replace)
        }
    }

    class UrlReplacer {
        /** The url with its host rewritten by the filter's replacement pairs. */
        fun replaceDomain(url: String): String = webUrlFilter.rewriteUrl(url)
    }

    class DomainFilter {
        fun isTrustedDomain(url: String): Boolean = webUrlFilter.isHostInWhitelist(url)
    }

    class BridgeOptions {
        @Volatile
        var debugEnabled: Boolean = false

        @Volatile
        var debugLog: Boolean = false

        /** When set, only the loaded page's URL decides whether a bridge call is allowed. */
        @Volatile
        var skipUrlCheck: Boolean = false

        /** When set, messages reach the page through evaluateJavascript. */
        @Volatile
        var useEvaluate: Boolean = false

        /** When set, bridge replies carry _js_start/_js_end and successful calls reach the invoke hook. */
        @Volatile
        var timingEnabled: Boolean = false
    }

    class Config {
        @JvmField
        val bridge: BridgeOptions = BridgeOptions()

        val loaderConfig: WebUrlFilter get() = webUrlFilter

        fun refresh() = ConfigHolder3.refresh()
    }

    class Settings {
        val config: Config get() = ConfigHolder3.config

        @Volatile
        var sampled: Boolean = false

        @Volatile
        var asyncLoad: Boolean = false

        @Volatile
        var webPool: Boolean = false

        @Volatile
        var resCache: Boolean = false

        @Volatile
        var proxyPathWhiteList: List<String> = emptyList()

        @Volatile
        var htmlInject: Boolean = false

        @Volatile
        var httpClient: HttpClient? = null

        @Volatile
        var fastHtmlEnable: Boolean = false

        @Volatile
        var fastHtmlReq: Boolean = false

        @Volatile
        var fastHtmlList: List<String> = emptyList()
    }
}
