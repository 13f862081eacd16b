package sg.cymeza.voicechat

/** Whether the service process also listens for network capability changes. */
object NetworkCapabilitiesConfig {
    @JvmField
    @Volatile
    var listenerEnabled = false

    @JvmStatic
    fun isListenerEnabled(): Boolean = listenerEnabled
}
