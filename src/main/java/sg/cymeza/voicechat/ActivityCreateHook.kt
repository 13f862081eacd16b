package sg.cymeza.voicechat

/** Counts the screens created in this process. */
class ActivityCreateHook private constructor() {
    @Volatile
    var createdCount = 0
        private set

    @Synchronized
    fun notifyCreated() {
        createdCount++
    }

    companion object {
        @JvmField
        val INSTANCE = ActivityCreateHook()
    }
}
