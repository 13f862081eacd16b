package sg.cymeza.voicechat

/** Memory class of the device. */
object MemoryProfile {
    /** The device is on the lowest memory level (see PerformanceHelper). */
    @JvmStatic
    fun isWeakMemory(): Boolean = PerformanceHelper.isWeakDevice()
}
