package sg.cymeza.voicechat

/** Whether WebView keeps its default data directory instead of a per-process suffix. */
object WebViewDirConfig {
    @JvmField
    var useDefaultDir: Boolean = false
}
