package sg.cymeza.voicechat

/** The WebView data-directory lock repair, run again 30 s after start-up. */
typealias DelayedWebViewDirTask = WebViewDirTask
