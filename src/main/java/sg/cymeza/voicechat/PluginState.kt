package sg.cymeza.voicechat

/**
 * Holds state for one plugin host: an insertion-ordered map of entries and a timestamp that starts
 * at zero.
 */
public class PluginState {
    @JvmField
    val plugin: PluginHost
    @JvmField
    val entries: LinkedHashMap<Any?, Any?>
    @JvmField
    public var timestamp: Long

    public constructor(plugin: PluginHost) {
        this.plugin = plugin
        this.timestamp = 0
        this.entries = LinkedHashMap()
    }
}
