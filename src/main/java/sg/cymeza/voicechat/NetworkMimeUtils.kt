/*
 * Static helpers for connectivity checks, app-id checks, MIME lookup and flat JSON output. The
 * connectivity methods read ConnectivityManager through WindowBackgroundUtils.context and log any
 * exception, returning false or the code 5 instead of throwing. getMimeType resolves through
 * AppContext2 and falls back to application/octet-stream or "". appendMapAsJson and its escaping
 * helper write into a StringBuilder that the caller passes in.
 */
package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.provider.OpenableColumns
import android.telephony.TelephonyManager
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File

object NetworkMimeUtils {
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm =
            WindowBackgroundUtils.context.getSystemService(
                Context.CONNECTIVITY_SERVICE,
            ) as ConnectivityManager
        var info: NetworkInfo?
        try {
            info = cm.activeNetworkInfo
        } catch (t: Exception) {
            Log.w("BH-NetworkUtils", "get active network info failed", t)
            return false
        }

        if (info == null) {
            return false
        }

        if (info.isConnectedOrConnecting) {
            return true
        }

        return false
    }

    @JvmStatic
    fun isTtLiveApp(): Boolean = StringUtils.contains(AppInfo2.appId().toString(), "sg.tt.live", false)

    @JvmStatic
    fun isInsLiveApp(): Boolean =
        StringUtils.contains(
            AppInfo2.appId().toString(),
            "livestream.inslive.live",
            false,
        ) || StringUtils.contains(AppInfo2.appId().toString(), "funvideo.funkie.chat", false)

    fun isLiveOrFunApp(): Boolean = isTtLiveApp() || isInsLiveApp()

    fun getMimeType(uri: Uri): String {
        val ctx = AppContext2.get()
        val cr = ctx.contentResolver
        // For a non-content URI, the name comes from the DISPLAY_NAME column when the query
        // returns a cursor, and otherwise from the last path segment. The text after the dot goes
        // to MimeTypeMap, so "clip.mp4" gives video/mp4; no dot or an unknown extension gives
        // application/octet-stream. For a content URI, ContentResolver.getType is used, and a null
        // from it becomes "".
        val mm = if (ContentResolver.SCHEME_CONTENT != uri.scheme) {
            val cr = AppContext2.get().contentResolver
            val simpleFilename =
                cr.query(uri, null, null, null, null).let { cursor ->
                    var fileName = uri.lastPathSegment ?: ""
                    try {
                        cursor?.let { c ->
                            val nameIndex =
                                c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // On an empty cursor getString throws; the catch logs it and sets the
                            // name to "", which ends in the octet-stream fallback.
                            c.moveToFirst()
                            fileName = c.getString(nameIndex) ?: ""
                            c.close()
                        }
                    } catch (t: Throwable) {
                        LogFacade.error("MimeTypeUtil", "parseFileName error", t)
                        fileName = ""
                    }
                    fileName
                }

            val dotIndex = StringUtils2.lastIndexOf(simpleFilename, '.', 0, 6)
            if (dotIndex >= 0) {
                val res = simpleFilename.substring(dotIndex + 1)
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(res)
                    ?: "application/octet-stream"
            } else {
                "application/octet-stream"
            }
        } else {
            cr.getType(uri)
        }

        return mm ?: ""
    }

    /**
     * Writes the map as one JSON object in HashMap iteration order: {a=1} gives {"a":"1"} and an
     * empty map gives {}. Keys are escaped, non-null values are written as escaped JSON strings,
     * and null values as bare null.
     */
    fun appendMapAsJson(
        sb: StringBuilder,
        map: java.util.HashMap<String, String>,
    ) {
        sb.append("{")
        // start is true only before the first pair, so commas go between pairs and never before
        // the first.
        var start = true
        for (key in map.keys) {
            if (!start) {
                sb.append(",")
            }
            val value = map[key]
            sb.append("\"")
            appendJsonEscaped(sb, key)
            sb.append("\":")
            if (value == null) {
                sb.append("null")
            } else {
                sb.append("\"")
                appendJsonEscaped(sb, value)
                sb.append("\"")
            }
            start = false
        }
        sb.append("}")
    }

    private fun appendJsonEscaped(
        sb: StringBuilder,
        s: String,
    ) {
        for (ch in s) {
            when {
                ch == '"' || ch == '\\' -> sb.append('\\').append(ch)
                ch < ' ' -> sb.append(String.format("\\u%04x", ch.code))
                else -> sb.append(ch)
            }
        }
    }

    /**
     * Maps the active network to a code: 1 for Wi-Fi; 2, 3 or 4 for mobile by subtype (2G-era,
     * 3G-era, or anything else); 5 for no network, any type other than Wi-Fi or mobile, or an
     * exception while reading it.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun getNetworkType(): Int {
        val connectivityManager =
            WindowBackgroundUtils.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo?
        try {
            activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork == null) {
                return 5
            }
        } catch (t: Exception) {
            Log.w("BH-NetworkUtils", "get active network info failed", t)
            return 5
        }

        val connectionType = activeNetwork.type
        if ((connectionType == ConnectivityManager.TYPE_WIFI)) {
            return 1
        }
        if (connectionType != ConnectivityManager.TYPE_MOBILE) {
            return 5
        }

        val subtype = activeNetwork.subtype
        when (subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN,
            TelephonyManager.NETWORK_TYPE_GSM,
            -> {
                return 2
            }

            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA,
            -> {
                return 3
            }

            else -> {
                // Every other subtype lands here, including LTE, NR and NETWORK_TYPE_UNKNOWN.
                return 4
            }
        }
    }

    /** True while the active network runs through a VPN tunnel. */
    @JvmStatic
    fun isTunnelMode(): Boolean {
        val cm = WindowBackgroundUtils.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            // No active network returns false before any capability lookup; null capabilities also
            // give false through the == true check.
            val network = cm.activeNetwork ?: return false
            cm.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
        } catch (t: Exception) {
            Log.w("BH-NetworkUtils", "get network capabilities failed", t)
            false
        }
    }

    /** True when the system has an HTTP proxy set. */
    @JvmStatic
    fun isProxyMode(): Boolean {
        // Only the JVM http.proxyHost property is checked; a null or empty value means no proxy.
        val host = System.getProperty("http.proxyHost")
        return !host.isNullOrEmpty()
    }
}
