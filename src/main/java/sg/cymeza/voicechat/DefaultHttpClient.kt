package sg.cymeza.voicechat

/** The client the web layer falls back to when its config names none: one shared client with OkHttp's defaults. */
object DefaultHttpClient {
    val instance: HttpClient by lazy { HttpClient() }
}
