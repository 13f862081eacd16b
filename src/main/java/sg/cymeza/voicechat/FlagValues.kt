package sg.cymeza.voicechat

/** A numeric config flag as the settings suppliers hand it out: its current value, under each name the readers use. */
interface FlagValues {
    fun value(): Long

    fun currentValue(): Long = value()

    fun getValue(): Long = value()

    fun get(): Long = value()

    fun readValue(): Long = value()
}
