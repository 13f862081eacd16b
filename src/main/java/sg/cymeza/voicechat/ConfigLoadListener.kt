package sg.cymeza.voicechat

/** Receives the JSON value of a remote config key once it is loaded (null when the key has none). */
fun interface ConfigLoadListener {
    fun onConfigLoaded(json: String?)
}
