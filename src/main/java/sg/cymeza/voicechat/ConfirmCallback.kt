package sg.cymeza.voicechat

/** Told when the user confirms a dialog. */
fun interface ConfirmCallback {
    fun onConfirm()
}
