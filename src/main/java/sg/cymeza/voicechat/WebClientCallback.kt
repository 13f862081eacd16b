package sg.cymeza.voicechat

/** Told when the web page's SSL certificate check fails. */
interface WebClientCallback {
    fun onSslError()
}
