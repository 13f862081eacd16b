package sg.cymeza.voicechat

/** Receives the FastHtml preload switch and the URLs a web page asks to preload. */
interface PreloadController {
    fun setEnabled(enabled: Boolean)

    fun addUrl(url: String)
}
