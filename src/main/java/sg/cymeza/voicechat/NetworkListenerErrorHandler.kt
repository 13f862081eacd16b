package sg.cymeza.voicechat

/** Logs a failure of the network capability listener task. */
class NetworkListenerErrorHandler : ValueConsumer<Throwable> {
    override fun accept(response: Throwable) {
        YYLog.error("NetworkCapabilitiesListenerHelper", "initNetworkCapabilitiesListener throws exception $response")
    }
}
