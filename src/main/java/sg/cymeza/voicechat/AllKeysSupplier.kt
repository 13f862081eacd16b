/*
 * Returns the method, observable and sync-method keys of the bridge as one set, so a key present
 * in several maps appears once.
 */
package sg.cymeza.voicechat

class AllKeysSupplier(private val maps: NimbusJsBridge) :
    () -> Set<Any?> {
    override fun invoke(): Set<Any?> {
        return maps.methods.keys + maps.observables
            .keys + maps.syncMethods.keys
    }
}
