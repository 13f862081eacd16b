package sg.cymeza.voicechat

/** The WebView data-directory task run on the IO executor; kind 4 of ActionRunnable5 repairs the lock file. */
class WebViewDirTask(target: Any, kind: Int) : Runnable by ActionRunnable5(target, kind)
