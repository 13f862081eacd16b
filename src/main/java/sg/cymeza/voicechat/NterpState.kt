package sg.cymeza.voicechat

/** Whether the boot-image nterp check has already run in this process. */
object NterpState {
    @JvmField
    @Volatile
    var initialized = false
}
