/*
 * Request fields assembled by the nested Builder, which starts as a GET with no body, tag "0", no
 * name and redirects followed. Headers collect in an OkHttp Headers.Builder until build() turns
 * them into Headers.
 */
package sg.cymeza.voicechat

import okhttp3.Headers

import java.util.LinkedHashMap

class HttpRequest(
    val tag: String,
    val name: String?,
    val url: String,
    val method: String,
    val headers: Headers,
    val followRedirects: Boolean,
    val body: RequestBody?,
    val tags: Map<Class<*>, Any>,
    ) {

    class Builder {
        val url: String
        var method: String
        var headerBuilder: Headers.Builder
        var body: RequestBody? = null
        var tag: String = "0"
        val tags: LinkedHashMap<Class<*>, Any>
        var name: String? = null
        var followRedirects: Boolean = true

        constructor(resUrl: String) {
            this.method = "GET"
            this.tags = LinkedHashMap()
            this.url = resUrl
            this.headerBuilder = Headers.Builder()
        }

        /**
         * Sets the headers for this request to the headers in `headers`.
         */
        fun setHeaders(headers: Map<String, String>) {
            // Replaces rather than merges: headers added earlier are dropped when the fresh
            // builder takes over.
            val newBuilder = Headers.Builder()
            // OkHttp's add rejects illegal header names or values by throwing.
            headers.forEach { (key, value) ->
                newBuilder.add(key, value)
            }
            this.headerBuilder = newBuilder
        }

        /**
         * Builds the request with the given parameters.
         */
        fun build(): HttpRequest {
            // The tags map is passed without copying, so later changes to the builder's tags show
            // in every built request.
            return HttpRequest(
                tag,
                name,
                url,
                method,
                headerBuilder.build(),
                followRedirects,
                body,
                tags,
            )
        }
    }
}
