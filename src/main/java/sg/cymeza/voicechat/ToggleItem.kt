/*
 * Extends a preference entry with a second title, a provider for its enabled state and optional
 * change callbacks.
 */
package sg.cymeza.voicechat

class ToggleItem(name: String, title: String?) : PreferenceEntry(name, title) {
    var title2: String? = null
    var enabledProvider: () -> Boolean = DefaultEnabledProvider()
    var onEnabledChange: ((Boolean) -> Unit)? = null
    var onVisibleChange: ((Boolean) -> Unit)? = null
}
