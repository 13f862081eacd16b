/*
 * Holds an HttpClient as a public field for callers that need it.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.proxy.HttpClient

class HttpApiService(
    @JvmField val httpClient: HttpClient
)
