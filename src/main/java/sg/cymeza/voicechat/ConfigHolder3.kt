package sg.cymeza.voicechat

import android.util.LruCache
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.http.HttpMethod
import sg.cymeza.voicechat.mobile.android.nimbus.utils.WebResourceException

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

        /** The loader the web client serves intercepted requests with. */
        @JvmField
        val loader: Loader = Loader()

        val loaderConfig: WebUrlFilter get() = webUrlFilter

        fun refresh() = ConfigHolder3.refresh()
    }

    /** Serves intercepted web requests: from its cache first, else from the server. */
    class Loader {
        @JvmField
        val processor: ResourceProcessor = ResourceProcessor()

        /** Gives the RequestMapper that fetches a request from the server on a cache miss. */
        @JvmField
        var serverProvider: () -> Any? = { NetworkRequestMapper }
    }

    /** A successful GET response kept in memory: its bytes and what the WebView needs with them. */
    class CachedResource(
        val mimeType: String,
        val encoding: String?,
        val code: Int,
        val reason: String,
        val headers: Map<String, String>,
        val data: ByteArray,
    ) {
        fun toWebResponse(): WebResourceResponse =
            WebResourceResponse(mimeType, encoding, code, reason, headers, ByteArrayInputStream(data))
    }

    /** Looks intercepted requests up in the resource cache and turns responses into WebView responses. */
    class ResourceProcessor {
        private val cache = object : LruCache<String, CachedResource>(MAX_CACHE_BYTES) {
            override fun sizeOf(key: String, value: CachedResource): Int = value.data.size
        }

        /** The cached resource of a GET request, or null. */
        fun lookup(request: HttpRequest): Any? =
            if (request.method.equals("GET", ignoreCase = true)) cache.get(request.url) else null

        /**
         * A cached resource or a server response as a WebView response. An unsuccessful response
         * throws WebResourceException (redirect, client or server error); a successful GET is cached.
         */
        fun toResponse(value: Any?): WebResourceResponse? = when (value) {
            is CachedResource -> value.toWebResponse()
            is HttpResponse -> fromHttp(value)
            else -> null
        }

        private fun fromHttp(response: HttpResponse): WebResourceResponse? {
            if (!response.isSuccessful) {
                response.close()
                val code = when (response.code) {
                    in 300..399 -> WebResourceException.ERR_REDIRECT
                    in 400..499 -> WebResourceException.ERR_CLIENT
                    else -> WebResourceException.ERR_SERVER
                }
                throw WebResourceException(code, response)
            }
            val body = response.body ?: return null
            val data = body.use { it.bytes() }
            val contentType = body.contentType()
            val mimeType = contentType?.let { "${it.type()}/${it.subtype()}" } ?: "text/html"
            val encoding = contentType?.charset()?.name()
            val headers = LinkedHashMap<String, String>()
            for (name in response.headers.names()) {
                headers[name] = response.headers.get(name) ?: ""
            }
            val resource = CachedResource(
                mimeType, encoding, response.code,
                response.message.takeUnless { it.isNullOrEmpty() } ?: "OK", headers, data
            )
            val request = response.request
            if (request != null && request.method.equals("GET", ignoreCase = true) && response.code == 200) {
                cache.put(request.url, resource)
            }
            return resource.toWebResponse()
        }
    }

    /** Fetches a request with the installed http client (a plain OkHttp client before one is set). */
    object NetworkRequestMapper : RequestMapper {
        private val defaultClient: OkHttpClient by lazy { OkHttpClient() }

        override fun map(request: HttpRequest): HttpResponse {
            val client = settings.httpClient?.okHttpClient ?: defaultClient
            val body = if (HttpMethod.permitsRequestBody(request.method)) request.body else null
            val call = client.newCall(
                Request.Builder()
                    .url(request.url)
                    .headers(request.headers)
                    .method(request.method, body)
                    .build()
            )
            val response = call.execute()
            return HttpResponse(
                response.code(),
                response.message(),
                response.headers(),
                response.body()?.let { ResponseBody(it) },
                request
            )
        }
    }

    private const val MAX_CACHE_BYTES = 8 * 1024 * 1024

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
