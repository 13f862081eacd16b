package sg.cymeza.voicechat

import java.io.File

/** WebView facts reported with crashes. */
object WebViewVersionUtils {
    /** The WebView provider's version name, or "" when unknown. */
    @JvmStatic
    fun getChromeVersion(): String = WebViewVersion.packageInfo()?.versionName ?: ""

    /** Total bytes under the app's WebView data directory (app_webview); 0 when it is absent. */
    @JvmStatic
    fun getWebViewDirLength(): Long {
        val dataDir = AppContext2.getContext()?.applicationInfo?.dataDir ?: return 0L
        return File(dataDir, "app_webview").walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }
}
