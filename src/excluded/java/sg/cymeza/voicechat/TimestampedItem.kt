package sg.cymeza.voicechat

abstract class TimestampedItem(val config: EnterMicResEntry, val enabled: Boolean, val priority: Int) : TimeSource() {
    /**
     * Fixed at construction from the entry's enter time. Subclasses cannot override it.
     */
    final override val elapsedTime = config.enterTime
}
