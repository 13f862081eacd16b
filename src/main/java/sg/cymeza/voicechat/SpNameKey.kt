/*
 * Pairs a name string with a key string. @JvmField exposes both to Java as plain fields without
 * getters.
 */
package sg.cymeza.voicechat

class SpNameKey(
        @JvmField val name: String,
        @JvmField val key: String,
)
