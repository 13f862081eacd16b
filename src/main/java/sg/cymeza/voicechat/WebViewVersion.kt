package sg.cymeza.voicechat

import android.content.pm.PackageInfo
import android.os.Build
import android.webkit.WebView

/** The installed WebView provider package. */
object WebViewVersion {
    private val KNOWN_PROVIDERS = arrayOf("com.google.android.webview", "com.android.webview", "com.android.chrome")

    fun packageInfo(): PackageInfo? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()?.let { return it }
        }
        val pm = AppContext2.getContext()?.packageManager ?: return null
        for (name in KNOWN_PROVIDERS) {
            try {
                return pm.getPackageInfo(name, 0)
            } catch (e: Exception) {
            }
        }
        return null
    }

    /** The provider's version code, or 0 when unknown. */
    @JvmStatic
    fun getVersionCode(): Long {
        val info = packageInfo() ?: return 0L
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }
}
