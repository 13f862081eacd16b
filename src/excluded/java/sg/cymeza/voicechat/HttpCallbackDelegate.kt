/*
 * Wraps a settings request callback: success runs FastHtmlCache verification and download for
 * params.path before forwarding the headers, while errors first drop that path's cache entry.
 */
package sg.cymeza.voicechat

import okhttp3.Headers

class HttpCallbackDelegate(private val params: SettingsRequestLambda) : ResultCallback19 {

    // 回调事件的处理委托
    override fun onResult(header: Headers) {
        val request = okhttp3.Request.Builder().url(params.path).build()
        FastHtmlCache.verifyAndDownload(FastHtmlCache.httpClient, params.path, header, request)
        params.callback?.onResult(header)
    }

    override fun onError(url: String, errMessage: String) {
        // The cache entry is keyed by the md5 key of the path, which matches how the entry is
        // looked up by path.
        FastHtmlCache.removeCache(NimbusHelper.md5Key(params.path))
        params.callback?.onError(url, errMessage)
    }
}
