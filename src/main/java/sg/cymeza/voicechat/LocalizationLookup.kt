package sg.cymeza.voicechat

/** Display names of the violation labels that bans and notices refer to, from the remote config. */
object LocalizationLookup {
    /** Label id to display name; read lazily from the violation tag config on first use. */
    class LabelMap : AbstractMap<String, String>() {
        @Suppress("UNCHECKED_CAST")
        val value: Map<String, String> by lazy { StartupTaskFunction(5).invoke() as Map<String, String> }

        override val entries: Set<Map.Entry<String, String>>
            get() = value.entries
    }

    @JvmField
    val labelMap = LabelMap()

    /** The display name of a label, or the label itself when it has none. */
    @JvmStatic
    fun lookup(label: String?): String = labelMap.value[label] ?: label ?: ""
}
