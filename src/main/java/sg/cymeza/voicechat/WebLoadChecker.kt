package sg.cymeza.voicechat

/** Whether web pages can be loaded: a WebView provider is installed. */
object WebLoadChecker {
    @JvmStatic
    fun canLoad(): Boolean = WebViewVersion.packageInfo() != null
}
