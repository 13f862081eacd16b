package sg.cymeza.voicechat

/** elapsedRealtime of the last TRIM_MEMORY_COMPLETE handled; 0 when none was recorded. */
object TrimState {
    @JvmField
    @Volatile
    var lastCompleteTime = 0L
}
