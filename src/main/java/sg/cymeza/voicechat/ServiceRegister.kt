package sg.cymeza.voicechat

/** The owner handed to the IM module's view models; it gives them the YYService binder registry. */
class ServiceRegister : Marker2 {
    @JvmField
    var registry: BinderServiceManager? = null
}
