package sg.cymeza.voicechat

/** Options of the ANR plugin, made through [Builder]. */
class AnrSettings private constructor() {
    class Builder {
        fun build(): AnrSettings = AnrSettings()
    }
}
