/*
 * Resolves private app directories for WebView data, named webview or webview_ plus a suffix. The
 * current process's suffix is derived lazily from its process name.
 */
package sg.cymeza.voicechat

import android.app.Application
import android.content.Context
import java.io.File

class WebViewDirProvider(private val context: Application) {

    var isSuffixApplied: Boolean = false
    var dirSuffix: String? = null
    var isConfigured: Boolean = false

    /** The part of this process's name after ':', or null in the main process; needs API 28. */
    val processSuffix: Lazy<String?> = lazy {
        Application.getProcessName()?.substringAfter(':', "")?.takeIf { it.isNotEmpty() }
    }

    /**
     * This is always the plain webview directory; it is created on first access and then cached.
     */
    val lazyDir: File? by lazy {
        context.getDir("webview", Context.MODE_PRIVATE)
    }

    /**
     * A null or empty processName gives webview, while "remote" gives webview_remote.
     */
    fun getWebViewDir(processName: String?): File {
        val dirName = StringBuilder("webview").apply {
            if (!processName.isNullOrEmpty()) {
                append("_")
                append(processName)
            }
        }.toString()

        return context.getDir(dirName, Context.MODE_PRIVATE)
    }
}
