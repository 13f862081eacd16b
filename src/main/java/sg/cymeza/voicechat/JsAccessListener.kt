package sg.cymeza.voicechat

/** Told when a page calls a JS bridge method it may not use. */
interface JsAccessListener {
    fun onJsAccessDenied(url: String, method: String)
}
