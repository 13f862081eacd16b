package sg.cymeza.voicechat

/** Holds the handler waiting for the next activity result (set before starting a picker or sign-in). */
object FileHelper {
    @JvmField
    var pendingResultHandler: ActivityResultHandler? = null
}
