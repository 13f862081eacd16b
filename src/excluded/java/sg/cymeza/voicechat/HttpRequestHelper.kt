package sg.cymeza.voicechat

import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

object HttpRequestHelper : HttpRequestClient {

    @JvmField
    val clientLazy: LazyValue = LazyFactory.create {
        // A client supplied by NetworkConfig is reused as is. The timeouts and DNS below apply
        // only when none is configured.
        var client = NetworkConfig.Holder.get().client
        if (client == null) {
            val builder = HttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(20L, unit)
            builder.readTimeout(30L, unit)
            builder.writeTimeout(30L, unit)
            val dns = NetworkConfig.Holder.get().dns
            // Falls back to the default resolver when no custom DNS is configured.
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
        /**
         * -200 marks a transport failure. -300 marks a non-success HTTP status and carries the
         * response body text when there is one.
         */
        override fun onFailure(call: HttpCall, e: IOException) {
            callback?.onFailure(-200, e.toString())
        }

        override fun onResponse(call: HttpCall, response: RedirectInfo) {
            val successful: Boolean = response.isSuccessful()
            val body: BaseResponse? = response.body
            if (!successful) {
                callback?.onFailure(-300, if (body != null) body.string() else "Http response code != 200")
            } else {
                callback?.let {
                    val headerMap = headersToMap(response.headers)
                    val inputStream = body?.byteStream()
                    // On success the body stream is passed on unread and may be null. The receiver
                    // reads it.
                    it.onResponse(response.code, headerMap, inputStream)
                }
            }
        }
    }

    class PostResponseCallback(
        private val headers: Map<String, String>?,
        private val callback: DownloadCallback3?
    ) : Callback6 {
        override fun onFailure(call: HttpCall, e: IOException) {
            callback?.onFailure(-200, e.toString())
        }

        override fun onResponse(call: HttpCall, response: RedirectInfo) {
            val successful: Boolean = response.isSuccessful()
            val body: BaseResponse? = response.body
            if (!successful) {
                callback?.onFailure(-300, if (body != null) body.string() else "Http response code != 200")
            } else {
                callback?.let {
                    val headerMap = headersToMap(response.headers)
                    val inputStream = body?.byteStream()
                    it.onResponse(response.code, headerMap, inputStream)
                }
            }
        }
    }

    /**
     * Failures before the call is enqueued are reported through the callback as -100, not thrown.
     */
    fun doGet(url: String, queryParams: Map<String, String>?, headers: Map<String, String>?, callback: DownloadCallback3?) {
        try {
            val parsedUrl = ParsedUrl.parse(url)
            // A URL the parser rejects yields null here, not an exception.
            if (parsedUrl != null) {
                val urlBuilder = parsedUrl.newBuilder()
                val requestBuilder = okhttp3.Request.Builder()
                if (queryParams != null) {
                    for ((key, value) in queryParams) {
                        urlBuilder.addQueryParameter(key, value)
                    }
                }
                requestBuilder.url(urlBuilder.build().url)
                // Headers are flattened into name, value pairs, e.g. [Accept, json, X-Id, 7].
                val list = ArrayList<String>(20)
                if (headers != null) {
                    for ((key, value) in headers) {
                        // An invalid name or value throws here and is reported by the catch below
                        // as -100.
                        HeaderList.checkName(key)
                        HeaderList.checkValue(value, key)
                        list.add(key)
                        // Leading and trailing characters at or below a space (whitespace and
                        // control characters) are stripped from values.
                        list.add(value.trim { it <= ' ' })
                    }
                }
                val namesAndValues = list.toTypedArray()
                val headerBuilder = HeaderList.Builder()
                Collections.addAll(headerBuilder.namesAndValues, *namesAndValues)
                requestBuilder.headers = headerBuilder
                val client = clientLazy.getValue() as HttpClient
                val request = requestBuilder.build()
                HttpCall.newCall(client, request, false).enqueue(GetResponseCallback(queryParams, headers, callback))
            } else {
                callback?.onFailure(-100, "Transform url fail")
            }
        } catch (e: Throwable) {
            callback?.onFailure(-100, e.toString())
        }
    }

    override fun post(url: String, json: String?, headers: Map<String, String>?, callback: DownloadCallback3?) {
        try {
            // A null body is sent as an empty JSON object.
            val rawBody = json ?: "{}"
            val body = FilterBase.createStringBody(ContentType.parse("application/json"), rawBody)
            val list = ArrayList<String>(20)
            if (headers != null) {
                for ((key, value) in headers) {
                    HeaderList.checkName(key)
                    HeaderList.checkValue(value, key)
                    list.add(key)
                    list.add(value.trim { it <= ' ' })
                }
            }
            val namesAndValues = list.toTypedArray()
            // The URL string is passed straight to the builder, so a malformed URL throws and is
            // reported as -100.
            val requestBuilder = okhttp3.Request.Builder().url(url)
            requestBuilder.method("POST", body)
            val headerBuilder = HeaderList.Builder()
            Collections.addAll(headerBuilder.namesAndValues, *namesAndValues)
            requestBuilder.headers = headerBuilder
            val request = requestBuilder.build()
            val client = clientLazy.getValue() as HttpClient
            HttpCall.newCall(client, request, false).enqueue(PostResponseCallback(headers, callback))
        } catch (e: Throwable) {
            callback?.onFailure(-100, e.toString())
        }
    }

    override fun download(type: String, task: DownloadTask, taskCallback: DownloadCallback3?) {
        // A task without taskData, or with a type other than exactly "Get" or "Post", is dropped
        // without invoking the callback.
        task.taskData?.let { data ->
            when (type) {
                "Get" -> {
                    val url: String = data.url
                    val queryParams: Map<String, String> = data.responseHeaders ?: emptyMap()
                    val headers: Map<String, String> = data.requestHeaders ?: emptyMap()
                    return doGet(url, queryParams, headers, taskCallback)
                }
                "Post" -> {
                    val url: String = data.url
                    val json: String = data.body ?: "{}"
                    val headers: Map<String, String> = data.requestHeaders ?: emptyMap()
                    return post(url, json, headers, taskCallback)
                }
            }
        }
    }

    @JvmStatic
    fun headersToMap(headers: HeaderList): LinkedHashMap<String, String> {
        // Keys come out in case-insensitive alphabetical order, taken from the tree map.
        val linkedHashMap = LinkedHashMap<String, String>()
        // Names are lowercased, so repeated headers with differing case collect under one key.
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
            // Only the first value of a repeated header is kept, e.g. "Set-Cookie: a" then
            // "set-cookie: b" gives {set-cookie=a}.
            val value = entry.value[0] ?: continue
            linkedHashMap[key] = value
        }
        return linkedHashMap
    }
}
