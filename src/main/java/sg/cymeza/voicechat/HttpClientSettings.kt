package sg.cymeza.voicechat

/** Builds an HTTP client on the Titan SDK's stack (httpdns, gzip, backbone...), switched by a ClientPolicy. */
fun interface HttpClientSettings {
    fun newInstance(policy: ClientPolicy): HttpClient?
}
