package sg.cymeza.voicechat

import android.os.Build

/** The installed WebView, as reported with APM events and configs. */
object WebViewInfo {
    /** The WebView major version, e.g. "120" for "120.0.6099.43"; "" when unknown. */
    val yearClass: String
        get() = versionName().substringBefore('.')

    val systemVersion: String
        get() = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun versionName(): String = WebViewVersionUtils.getChromeVersion()

    @JvmStatic
    fun versionCode(): Long = WebViewVersion.getVersionCode()
}
