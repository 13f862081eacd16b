/*
 * Caches HTML pages on disk and in memory so that a WebView request can be answered from a stored
 * copy. checkRemoteVersion sends a HEAD request and passes the headers to a callback.
 * verifyAndDownload turns ETag and Last-Modified into a version folder name, clears older versions
 * and downloads into a temp folder. saveToStorage renames that folder and registers it in entries.
 * getCachedResponse looks up entries by the md5 of the normalized URL and serves from the two byte
 * caches, or loads index.html and header.meta from disk into them. The companion state is shared
 * by every instance: the entries map, the byte caches and the webhtml folder under filesDir.
 */
package sg.cymeza.voicechat

import okhttp3.Headers

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.WebView
import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.internal.Util.closeQuietly

/**
 * Constructing an instance with fastHtmlEnabled sets up the disk layout. Without that flag,
 * nothing on disk is touched.
 */
class FastHtmlCache(session: String, val config: WebUrlFilter) {
    /**
     * WebView.reload must run on the UI thread, so detachWebView posts it through this main-looper
     * handler from whatever thread calls it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Creates the webhtml folder that verifyAndDownload later writes version folders into.
        if (config.config.fastHtmlEnabled) {
            val rootDir =
                "${config.config.context.filesDir?.absolutePath}/webhtml"
            if (!File(rootDir).exists()) {
                File(rootDir).mkdirs()
            }
            val oldDir =
                "${config.config.context.filesDir?.absolutePath}/fasthtml"
            // Deletes the older fasthtml folder so its files do not linger next to webhtml.
            if (File(oldDir).exists()) {
                FileUtils5.deleteRecursively(oldDir)
            }
        }
    }

    /**
     * Removes the entry's registration, folder and memory copies before reloading, so the reload's
     * lookup no longer finds them. Exceptions are swallowed by runCatching and its result is
     * discarded.
     */
    fun detachWebView(webView: WebView, entry: HtmlEntry) {
        runCatching {
            removeCache(entry.unique)
            mainHandler.post(ReloadRunnable(webView))
            Logger2.logger.debug(
                "Nimbus",
                "(Nimbus)FastHtml detach uninstall [${entry.unique}], webview reload"
            )
            entry
        }
    }

    /**
     * Wraps reload so it can be posted to mainHandler.
     */
    class ReloadRunnable(private val webView: WebView) : Runnable {
        override fun run() {
            webView.reload()
        }
    }

    companion object {
        /**
         * Marked volatile so a write on one thread is seen by getCachedResponse on another.
         */
        @Volatile
        var enabled: Boolean = true
        /**
         * Maps md5(URL) to a version folder. A key appears only after saveToStorage renames a
         * complete download, and removeCache deletes both the key and its folder.
         */
        internal val entries = ConcurrentHashMap<String, HtmlEntry>()

        /**
         * Uses the same keys as entries. getCachedResponse fills it lazily from index.html, and
         * removeCache clears it.
         */
        val memoryBodies = ByteLruCache(4194304)

        /**
         * Holds header.meta bytes under the same keys, filled and cleared together with
         * memoryBodies.
         */
        val memoryHeaders = ByteLruCache(4194304)

        /**
         * Serializes headers to JSON in saveToStorage and parses them back in getCachedResponse.
         */
        val gson = GsonConfigBuilder(Gson()).create()

        /**
         * Download client built from the shared component, with followSslRedirects turned off.
         */
        val httpClient = HttpClient(HttpClient.Builder(ComponentHolder.component).apply {
            followSslRedirects = false
        })

        /**
         * Downloads a page only when its validator pair names a version not yet on disk. For
         * example, URL key K and validator hash V give webhtml/K_V; if that folder exists nothing
         * happens, otherwise every folder containing K is deleted and the request runs
         * synchronously on the calling thread. Any exception is swallowed by runCatching.
         */
        fun verifyAndDownload(
            client: HttpClient,
            urlString: String,
            headers: Headers,
            request: okhttp3.Request,
        ) {
            runCatching {
                var eTag: String? =
                    headers["etag"]
                if (eTag == null) {
                    eTag = headers["ETag"]
                }
                val lastModified: String? =
                    headers["last-modified"] ?: headers["Last-Modified"]
                // Both validators must be present and non-blank, otherwise no folder name can be
                // formed and the call stops after logging.
                if (lastModified == null ||
                    StringUtils2.isBlank(lastModified) ||
                    eTag == null ||
                    StringUtils2.isBlank(eTag)
                ) {
                    Logger2.logger.error(
                        "Nimbus",
                        "(Nimbus)FastHtml verify cancel: $urlString, header params null", null
                    )
                } else {
                    // Hashes urlString as given. getCachedResponse hashes normalizeUrl(url), so it
                    // finds this page only when urlString equals that normalized string.
                    val uniqueKey = NimbusHelper.md5Key(urlString)
                    val versionKey =
                        "${uniqueKey}_${NimbusHelper.md5Key("$eTag-$lastModified")}"
                    val rootDir =
                        "${ConfigHolder3.webUrlFilter.config.context.filesDir?.absolutePath}/webhtml"
                    val versionPath = "$rootDir/$versionKey"
                    if (!File(versionPath).exists()) {
                        // Runs before the download, so older versions and any leftover _net_tmp
                        // folder for this URL, whose name also contains the key, are removed.
                        removeStaleVersions(rootDir, uniqueKey)
                        val response =
                            client.newCall(request)
                                .execute()
                        // Writing into a temp folder first keeps a half-written download from ever
                        // sitting at versionPath.
                        val downloadPath = "${versionPath}_net_tmp"
                        // A response without a body stores nothing.
                        response.body()?.let {
                            saveToStorage(
                                urlString,
                                uniqueKey,
                                response,
                                downloadPath,
                                versionPath
                            )
                        }
                    } else {
                        Logger2.logger.debug(
                            "Nimbus",
                            "(Nimbus)FastHtml verify finish: $urlString, had exist"
                        )
                    }
                }
            }
        }

        /**
         * A null key is a no-op. The folder is deleted only if the key was registered, while the
         * memory copies are dropped either way.
         */
        fun removeCache(uniqueKey: String?) {
            runCatching {
                uniqueKey?.let { key ->
                    entries.remove(key)?.let { removedEntry ->
                        FileUtils5.deleteRecursively(removedEntry.path)
                    }
                    memoryHeaders.remove(key)
                    memoryBodies.remove(key)
                }
            }
        }

        /**
         * Synchronized on the companion object, the same lock as removeStaleVersions, so a save
         * and a stale-version sweep never interleave. Only when both the body and the header
         * writes succeed is the folder renamed and registered. The finally block deletes
         * downloadPath whenever it still exists, for example after a failed write.
         */
        @Synchronized
        fun saveToStorage(
            urlString: String,
            uniqueKey: String,
            response: HttpResponse2,
            downloadPath: String,
            versionPath: String
        ) {
            try {
                // Callers must check body() first; verifyAndDownload does so through body()?.let.
                val responseBody = response.body()!!
                val stream = responseBody.byteStream()
                val indexSaved = NimbusHelper.writeStreamToFile(
                    stream,
                    downloadPath,
                    "index.html"
                )
                // Maps each header name to one value, so a repeated header keeps a single value.
                val headerJson = gson.toJson(response.headers().let { h -> h.names().associateWith { h[it] } })
                // The header write runs even after a failed body write, because indexSaved is
                // tested after this call.
                if (NimbusHelper.writeStreamToFile(
                        ByteArrayInputStream(headerJson.toByteArray(Charsets.UTF_8)),
                        downloadPath,
                        "header.meta"
                    ) && indexSaved
                ) {
                    File(downloadPath).renameTo(File(versionPath))
                    entries[uniqueKey] = HtmlEntry(uniqueKey, versionPath)
                    Logger2.logger.debug(
                        "Nimbus",
                        "(Nimbus)FastHtml save [$uniqueKey] to storage, path: $versionPath, targetUrl: $urlString"
                    )
                }
            } catch (e: Exception) {
                Logger2.logger.error(
                    "Nimbus",
                    "(Nimbus)FastHtml got exception: ${e.message}", null
                )
            } finally {
                if (File(downloadPath).exists()) {
                    FileUtils5.deleteRecursively(downloadPath)
                }
            }
        }

        /**
         * Clears the registered entry, then deletes every folder under rootPath whose name
         * contains uniqueKey. A blank or missing rootPath deletes nothing on disk, but the entry
         * is still cleared.
         */
        @Synchronized
        fun removeStaleVersions(rootPath: String?, uniqueKey: String) {
            removeCache(uniqueKey)
            val directories: MutableCollection<String> = mutableSetOf()
            rootPath?.takeUnless(StringUtils2::isBlank)?.takeIf { File(it).exists() }?.let {
                val list = File(rootPath).listFiles()
                if (list != null) {
                    for (file in list) {
                        directories.add(file.name)
                    }
                }
            }
            for (directory in directories) {
                if (StringUtils.contains(directory, uniqueKey, false)) {
                    FileUtils5.deleteRecursively("$rootPath/$directory")
                }
            }
        }

        /**
         * Reports the response headers to callback whatever the status code. A network failure
         * reports the exception message instead, which is the text "null" when there is none. The
         * tag joins url with elapsedRealtime, so each call gets a distinct tag.
         */
        fun checkRemoteVersion(
            url: String,
            client: HttpClient,
            callback: ResultCallback19
        ) {
            val currentTime = SystemClock.elapsedRealtime()
            val request =
                okhttp3.Request.Builder().tag("$url?$currentTime").url(url)
                    .method("HEAD", null).build()
            client.newCall(request)
                .enqueue(object : Callback6 {
                    override fun onFailure(call: Call, e: IOException) {
                        val logger = Logger2.logger
                        val builder = StringBuilder()
                        builder.append("(Nimbus)Fast html prepare：")
                        builder.append(url)
                        builder.append(" fail")
                        logger.error(
                            "Nimbus", builder.toString(), null
                        )
                        callback.onError(
                            url, e.message.toString()
                        )
                    }

                    override fun onResponse(call: Call, response: HttpResponse2) {
                        // Only the headers are needed, so the body is closed at once.
                        response.body()?.let {
                            closeQuietly(it)
                        }
                        callback.onResult(
                            response.headers()
                        )
                    }
                })
        }

        /**
         * Returns a response built from the cached copy of a whitelisted URL, or null. Memory
         * copies are used when both body and headers are present. Otherwise both files are read
         * from the entry folder, copied into memory and used. A null from parseHeader or any
         * exception also gives null.
         */
        fun getCachedResponse(
            url: String,
            request: HttpRequest
        ): HttpResponse? {
            if (enabled)
                return null
            if (!NimbusHelper.isWhitelistedUrl(normalizeUrl(url))) {
                val builder = StringBuilder()
                builder.append("(Nimbus)FastHtml ignore cache-get this page, url is ")
                builder.append(url)
                Logger2.logger.warn(
                    "Nimbus", builder.toString(), null
                )
                return null
            }
            ConfigHolder3.webUrlFilter.prepare()
            val uniqueKey = NimbusHelper.md5Key(normalizeUrl(url))
            if (!entries.containsKey(uniqueKey)) {
                val builder = StringBuilder()
                builder.append("(Nimbus)FastHtml can not found useful cache for ")
                builder.append(url)
                Logger2.logger.debug(
                    "Nimbus",
                    builder.toString()
                )
                return null
            }
            // Other threads can remove the key between containsKey and this read, so null is
            // handled again here.
            val entry = entries[uniqueKey] ?: return null
            val foundBuilder = StringBuilder()
            foundBuilder.append("(Nimbus)FastHtml found cache of version ")
            foundBuilder.append(uniqueKey)
            foundBuilder.append(" for ")
            foundBuilder.append(url)
            Logger2.logger.debug(
                "Nimbus",
                foundBuilder.toString()
            )
            try {
                val bodyBytes =
                    memoryBodies[entry.unique]
                val headerBytes =
                    memoryHeaders[entry.unique]
                val indexHtmlPath = "${entry.path}/index.html"
                val headerMetaPath = "${entry.path}/header.meta"
                // the last "_" part of the version folder name
                val pathParts = StringUtils2.split(entry.path, arrayOf("/"), 0, 6)
                val nameParts = StringUtils2.split(pathParts[pathParts.size - 1], arrayOf("_"), 0, 6)
                val requestedUrlSuffix = nameParts[nameParts.size - 1]
                return if (bodyBytes != null && headerBytes != null) {
                    val logBuilder = StringBuilder()
                    logBuilder.append("(Nimbus)FastHtml get [")
                    logBuilder.append(entry.unique)
                    logBuilder.append("](")
                    logBuilder.append(normalizeUrl(url))
                    logBuilder.append(") by memory")
                    Logger2.logger.debug(
                        "Nimbus", logBuilder.toString()
                    )
                    NimbusHelper.parseHeader(
                        gson, headerBytes.data
                    )?.let {
                        NimbusHelper.buildResponse(
                            requestedUrlSuffix, it, bodyBytes.data, request
                        )
                    }
                } else {
                    // Despite its name, headerFile points at index.html, the body; metaFile points
                    // at header.meta.
                    val headerFile = File(indexHtmlPath)
                    val metaFile = File(headerMetaPath)
                    if (headerFile.exists() && metaFile.exists()) {
                        val bodyBytesLoaded =
                            FileInputStream(headerFile).use { it.readBytes() }
                        val headerBytesLoaded =
                            FileInputStream(metaFile).use { it.readBytes() }
                        // An empty file is treated like a missing one: the whole entry and its
                        // folder are removed.
                        if (bodyBytesLoaded.isNotEmpty() && headerBytesLoaded.isNotEmpty()) {
                            // Cloned copies go into the memory caches so the next call for this
                            // key skips the disk.
                            memoryBodies.put(entry.unique, BytesHolder().apply { data = bodyBytesLoaded.clone() })
                            memoryHeaders.put(entry.unique, BytesHolder().apply { data = headerBytesLoaded.clone() })
                            val storageBuilder = StringBuilder()
                            storageBuilder.append("(Nimbus)FastHtml get [")
                            storageBuilder.append(entry.unique)
                            storageBuilder.append("](")
                            storageBuilder.append(normalizeUrl(url))
                            storageBuilder.append(") by storage")
                            Logger2.logger.debug(
                                "Nimbus", storageBuilder.toString()
                            )
                            val headers = NimbusHelper.parseHeader(gson, memoryHeaders[entry.unique]!!.data)
                            headers?.let {
                                NimbusHelper.buildResponse(
                                    requestedUrlSuffix,
                                    it,
                                    memoryBodies[entry.unique]!!.data,
                                    request
                                )
                            }
                        } else {
                            removeCache(entry.unique)
                            null
                        }
                    } else {
                        removeCache(entry.unique)
                        null
                    }
                }
            } catch (e: Exception) {
                val builder = StringBuilder()
                builder.append("(Nimbus)FastHtml got exception: ")
                builder.append(e.message)
                Logger2.logger.error(
                    "Nimbus",
                    builder.toString(), null
                )
                return null
            }
        }
    }
}
