package sg.cymeza.voicechat

/** The live SDK's settings, created once during the first UI init. */
class LiveSdkSettings {
    companion object {
        @JvmField
        var instance: LiveSdkSettings? = null
    }
}
