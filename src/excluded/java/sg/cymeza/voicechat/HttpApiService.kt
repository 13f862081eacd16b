package sg.cymeza.voicechat

/**
 * Wraps the HTTP client, exposed as a plain field for Java callers.
 */
class HttpApiService(
    @JvmField val httpClient: HttpClient
)
