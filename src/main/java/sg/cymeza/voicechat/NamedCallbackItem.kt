/*
 * Preference entry with optional success and error callbacks and a string provider that defaults
 * to ChannelIdSupplier(1).
 */
package sg.cymeza.voicechat

class NamedCallbackItem(name: String, key: String?) : PreferenceEntry(name, key) {
    @JvmField
    var onSuccess: ((String) -> Unit)? = null
    @JvmField
    var onError: ((String) -> Unit)? = null
    @JvmField
    var valueProvider: () -> String = ChannelIdSupplier(1)
}
