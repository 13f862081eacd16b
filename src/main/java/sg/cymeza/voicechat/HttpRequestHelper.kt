/*
 * Sends asynchronous GET and POST requests through one shared OkHttp-based client and reports
 * their outcomes to a DownloadCallback3. doGet and post build a request and enqueue it with a
 * response callback, and download picks one of them from a task's data. Errors reach onFailure as
 * -100 when the request cannot be built or enqueued, -200 when the call fails with an IOException,
 * and -300 when the response status is not successful. Successful responses deliver the status
 * code, the headers flattened by headersToMap and the unread body stream.
 */
package sg.cymeza.voicechat

import java.io.IOException
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import sg.cymeza.voicechat.webcache.download.DownloadTask

object HttpRequestHelper : HttpRequestClient {

    /**
     * Built on first access and then shared by every request. Kotlin's lazy is synchronized by
     * default, so concurrent first calls still create only one client.
     */
    @JvmField
    val clientLazy: Lazy<HttpClient> = lazy {
        // A client supplied to WebPreloadManager is reused as is. The timeouts and DNS below apply
        // only when none is configured.
        var client = WebPreloadManager.instance.getHttpDelegate()
        if (client == null) {
            val builder = HttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(20L, unit)
            builder.readTimeout(30L, unit)
            builder.writeTimeout(30L, unit)
            val dns = WebPreloadManager.instance.getDnsDelegate()
            builder.dns(dns ?: DnsResolver.DEFAULT)
            client = HttpClient(builder)
        }
        client
    }

    class GetResponseCallback(
        private val queryParams: Map<String, String>?,
        private val headers: Map<String, String>?,
        private val callback: DownloadCallback3?
    ) : Callback6 {
        override fun onFailure(call: Call, e: IOException) {
            callback?.onFailure(-200, e.toString())
        }

        /**
         * A status outside 200 to 299 counts as a failure, and the body text becomes the message,
         * or a fixed text when there is no body. On success the body is handed over as an unread
         * stream, which is null when there is no body. A null callback makes both paths do
         * nothing.
         */
        override fun onResponse(call: Call, response: Response) {
            val successful: Boolean = response.isSuccessful()
            val body: ResponseBody? = response.body()
            if (!successful) {
                callback?.onFailure(-300, if (body != null) body.string() else "Http response code != 200")
            } else {
                callback?.let {
                    val headerMap = headersToMap(response.headers())
                    val inputStream = body?.byteStream()
                    it.onResponse(response.code(), headerMap, inputStream)
                }
            }
        }
    }

    /**
     * Handles results exactly like GetResponseCallback, but keeps no query parameters.
     */
    class PostResponseCallback(
        private val headers: Map<String, String>?,
        private val callback: DownloadCallback3?
    ) : Callback6 {
        override fun onFailure(call: Call, e: IOException) {
            callback?.onFailure(-200, e.toString())
        }

        override fun onResponse(call: Call, response: Response) {
            val successful: Boolean = response.isSuccessful()
            val body: ResponseBody? = response.body()
            if (!successful) {
                callback?.onFailure(-300, if (body != null) body.string() else "Http response code != 200")
            } else {
                callback?.let {
                    val headerMap = headersToMap(response.headers())
                    val inputStream = body?.byteStream()
                    it.onResponse(response.code(), headerMap, inputStream)
                }
            }
        }
    }

    /**
     * Adds each query parameter to the parsed URL, so parameters already in the URL are kept. It
     * then sets the optional headers and enqueues the call, returning before any network result.
     * An unparsable URL reports -100 with a fixed message instead of throwing.
     */
    fun doGet(url: String, queryParams: Map<String, String>?, headers: Map<String, String>?, callback: DownloadCallback3?) {
        try {
            val parsedUrl = HttpUrl.parse(url)
            if (parsedUrl != null) {
                val urlBuilder = parsedUrl.newBuilder()
                val requestBuilder = okhttp3.Request.Builder()
                if (queryParams != null) {
                    for ((key, value) in queryParams) {
                        urlBuilder.addQueryParameter(key, value)
                    }
                }
                requestBuilder.url(urlBuilder.build())
                if (headers != null) {
                    // An invalid name or value throws here and is reported by the catch below as
                    // -100. Values are trimmed of whitespace and control characters.
                    requestBuilder.headers(Headers.of(headers.mapValues { it.value.trim { c -> c <= ' ' } }))
                }
                val client = clientLazy.value
                val request = requestBuilder.build()
                client.newCall(request).enqueue(GetResponseCallback(queryParams, headers, callback))
            } else {
                callback?.onFailure(-100, "Transform url fail")
            }
        } catch (e: Throwable) {
            callback?.onFailure(-100, e.toString())
        }
    }

    override fun post(url: String, json: String?, headers: Map<String, String>?, callback: DownloadCallback3?) {
        try {
            // A null json is sent as an empty object, always with the content type
            // application/json.
            val rawBody = json ?: "{}"
            val body = RequestBody.create(MediaType.parse("application/json"), rawBody)
            // Unlike doGet, an invalid URL throws from url() here and reaches the catch as -100.
            val requestBuilder = okhttp3.Request.Builder().url(url)
            requestBuilder.method("POST", body)
            if (headers != null) {
                requestBuilder.headers(Headers.of(headers.mapValues { it.value.trim { c -> c <= ' ' } }))
            }
            val request = requestBuilder.build()
            val client = clientLazy.value
            client.newCall(request).enqueue(PostResponseCallback(headers, callback))
        } catch (e: Throwable) {
            callback?.onFailure(-100, e.toString())
        }
    }

    override fun download(url: String, task: DownloadTask, callback: DownloadCallback3?) {
        // A task without taskData, or with a type other than exactly "Get" or "Post", is dropped
        // without invoking the callback. The first argument is the request type.
        val data = task.taskData ?: return
        // Get passes the task's responseHeaders in the query-parameter position and its
        // requestHeaders as headers. Post sends the task body, or an empty object when there is
        // none.
        when (url) {
            "Get" -> doGet(data.url, data.responseHeaders ?: emptyMap(), data.requestHeaders ?: emptyMap(), callback)
            "Post" -> post(data.url, data.body ?: "{}", data.requestHeaders ?: emptyMap(), callback)
        }
    }

    /**
     * Flattens the headers to one value per name. Names are lowercased, grouped, and sorted
     * alphabetically by the TreeMap, and only the first value of each name is kept. For example,
     * Set-Cookie: a, set-cookie: b and Content-Type: x give {content-type=x, set-cookie=a}.
     */
    @JvmStatic
    fun headersToMap(headers: Headers): LinkedHashMap<String, String> {
        val linkedHashMap = LinkedHashMap<String, String>()
        val treeMap = TreeMap<String, MutableList<String?>>(String.CASE_INSENSITIVE_ORDER)
        val size = headers.size()
        for (i in 0 until size) {
            val name = headers.name(i).lowercase(Locale.US)
            var values = treeMap[name]
            if (values == null) {
                values = ArrayList(2)
                treeMap[name] = values
            }
            values.add(headers.value(i))
        }
        for (entry in treeMap.entries) {
            val key = entry.key
            val value = entry.value[0] ?: continue
            linkedHashMap[key] = value
        }
        return linkedHashMap
    }
}
