package sg.cymeza.voicechat

class AllKeysSupplier(private val maps: NimbusJsBridge) :
    () -> Set<Any?> {
    override fun invoke(): Set<Any?> {
        return maps.methodMap.keys + maps.observableMap
            .keys + maps.syncMethodMap.keys
    }
}
