/*
 * Checks whether a cached html page is stale by comparing the response's etag and Last-Modified
 * headers against the token stored in the cache entry's path. A changed token detaches the WebView
 * from that entry. When the request fails, the entry is removed and the page is reloaded on the
 * main thread. Both callbacks catch every Throwable and only log it, so neither one throws to its
 * caller.
 */
package sg.cymeza.voicechat

import okhttp3.Headers

import android.webkit.WebView

/**
 * Nimbus FastHtml：根据响应头的 etag 与 Last-Modified 检查缓存的 html 是否需要更新；
 * 请求失败时移除缓存并重新加载 WebView。
 */
class FastHtmlUpdater(
    client: WebUrlFilter,
    val manager: FastHtmlCache,
    val url: String,
    val webView: WebView
) : ResultCallback19 {
    override fun onResult(header: Headers) {
        try {
            val etag = header.get("etag") ?: header.get("ETag")
            val lastModify = header.get("last-modified") ?: header.get("Last-Modified")
            // Both headers must be present and non-empty. If either one is missing, the check is
            // cancelled and the cache is left untouched.
            if (lastModify == null || StringUtils2.isEmpty(lastModify) || etag == null ||
                StringUtils2.isEmpty(etag)
            ) {
                Logger2.logger.info("Nimbus", "(Nimbus)FastHtml update cancel: $url, header params null", null)
                return
            }
            // The url key and the etag token are both md5 keys. The token is built from the text
            // "etag-lastModified", so a change in either header gives a different token.
            val urlKey = NimbusHelper.md5Key(normalizeUrl(url))
            val etagToken = NimbusHelper.md5Key("$etag-$lastModify")

            //0. 查询缓存
            val entry = FastHtmlCache.entries[urlKey]

            //1. 命中缓存，检查是否有更新
            if (entry != null) {
                // The last path segment must have the form "<urlKey>_<etagToken>". A segment
                // without "_" makes index 1 throw, and that error is caught and logged below.
                val paths = StringUtils2.split(entry.path, arrayOf("/"),0,6)
                val token = paths[paths.size - 1]
                val oldUrlKey = StringUtils2.split(token, arrayOf("_"),0, 6)[0]
                val oldEtagToken = StringUtils2.split(token, arrayOf("_"),0, 6)[1]
                if (etagToken != oldEtagToken) { // etag 或 Last-Modified 有变化
                    Logger2.logger.debug("Nimbus", "(Nimbus)FastHtml trace [$oldUrlKey](${normalizeUrl(url)}), need update $oldEtagToken -> $etagToken")
                    // Only the detach happens here. The new html is not fetched or stored in this
                    // method.
                    manager.detachWebView(webView, entry)
                } else {
                    Logger2.logger.debug("Nimbus", "(Nimbus)FastHtml trace [$oldUrlKey](${normalizeUrl(url)}), $oldEtagToken is lastest version")
                }
            }
        } catch (t: Throwable) {
            Logger2.logger.info("Nimbus", "(Nimbus)FastHtml got exception: ${t.message}", null)
        }
    }

    override fun onError(url: String, errMessage: String) {
        try {
            // The key is derived from the url argument of this callback, not from the url field.
            val key = NimbusHelper.md5Key(normalizeUrl(url))
            FastHtmlCache.removeCache(key)

            // WebView.reload() must run on the main thread
            manager.mainHandler.post { webView.reload() }
        } catch (t: Throwable) {
            Logger2.logger.info("Nimbus", "(Nimbus)FastHtml got exception: ${t.message}", null)
        }
    }
}
