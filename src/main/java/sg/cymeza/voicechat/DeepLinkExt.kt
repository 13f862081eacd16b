/*
 * Extension functions that read and write a LinkSession's params map under fixed string keys, so
 * deep-link data can be attached to one session object and read back from it. Reads cast the
 * stored value and fall back to a default (0, false, an empty string or null) when the key is
 * absent or holds another type. getDataExt, getExtParameters and getReporter instead create, store
 * and return a new object on first use, so later calls share that same instance.
 */
package sg.cymeza.voicechat

import android.net.Uri
import android.os.SystemClock
import kotlin.math.abs
import sg.dalvadex.live.deeplink.HttpLinkUtil

fun LinkSession.getMsgType(): Int {
    return (this.params["KEY_DEEP_LINK_DATA_MSGTYPE"] as? Int) ?: 0
}

/**
 * Returns the stored af status (null if absent) only when the cached source is appsflyer; any
 * other source gives an empty string.
 */
fun LinkSession.getAfStatus(): String? {
    return if ("appsflyer" == getDataExt()["extra_cached_source"])
        getDataExt()["extra_af_status"]
    else ""
}

/**
 * Returns 2 for an appsflyer source, else 1 when the data URI is an http link, else 3; the
 * appsflyer check wins even when the URI is http.
 */
fun LinkSession.getSourceType(): Int {
    return if ("appsflyer" == getDataExt()["extra_cached_source"])
        2
    else if(HttpLinkUtil.isHttpUri(getDataUri())) 1
    else 3
}

/**
 * Prefers a host set through setHost, then the data URI's host, then the launching intent's host,
 * and falls back to an empty string.
 */
fun LinkSession.getHost(): String {
    return this.getCachedHost().ifEmpty {
        val dataUriHost = this.getDataUri()?.host
        if (!dataUriHost.isNullOrEmpty()) dataUriHost else this.intent.data?.host ?: ""
    }
}

fun LinkSession.setHost(value: String) {
    this.params["deep_link_ext_host"] = value
}

fun LinkSession.getCachedHost(): String {
    return (this.params["deep_link_ext_host"] as? String) ?: ""
}

fun LinkSession.getDataExt(): MutableMap<String, String> {
    try {
        (this.params["key_deep_link_data_ext"] as? MutableMap<String, String>)?.let { return it }
    } catch (e: Exception) {
    }
    // Storing the new map before returning it means writes by the caller are seen by later calls.
    return mutableMapOf<String, String>().run {
        this@getDataExt.params["key_deep_link_data_ext"] = this
        this
    }
}

fun LinkSession.getExtParameters(): MutableMap<String, String> {
    try {
        (this.params["deep_link_ext_parameters"] as? MutableMap<String, String>)?.let { return it }
    } catch (e: Exception) {
    }
    return mutableMapOf<String, String>().run {
        this@getExtParameters.params["deep_link_ext_parameters"] = this
        this
    }
}

fun LinkSession.getReporter(): DeepLinkState {
    return (this.params["deep_link_reporter"] as? DeepLinkState) ?: DeepLinkState(this).run {
        this@getReporter.params["deep_link_reporter"] = this
        this
    }
}

fun LinkSession.getDataUri(): Uri? {
    return this.params["key_deep_link_data_uri"] as? Uri
}

fun LinkSession.getDataUriString(): String {
    return this.getDataUri()?.toString() ?: ""
}

/**
 * A missing start timestamp is read as -1, which gives roughly the time since boot; with abs and
 * integer division, 125400 ms now and a 120000 ms start give 5.
 */
fun LinkSession.getElapsedSinceStartSeconds(): Long {
    return abs(SystemClock.elapsedRealtime() - (this.params["deep_link_ext_startTimestamp"] as? Long ?: -1L)) / 1000
}

fun LinkSession.isAlreadyLogin(): Boolean {
    return (this.params["deep_link_ext_isAlreadyLogin"] as? Boolean) ?: false
}
