package sg.cymeza.voicechat

/**
 * What DialogCancelListener cancels when its dialog is cancelled.
 */
interface DialogOwner {
    /** Cancels what the dialog stands for; DialogCancelListener calls it when the dialog is cancelled. */
    fun cancel()
}
