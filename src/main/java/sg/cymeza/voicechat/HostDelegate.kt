package sg.cymeza.voicechat

/** The host-side delegate of the dynamic-module layer; one per process. */
object HostDelegate {
    @JvmStatic
    val instance: HostDelegate
        get() = this
}
