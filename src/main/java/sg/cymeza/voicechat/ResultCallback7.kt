package sg.cymeza.voicechat

/** Told when the main looper starts dispatching a message and when that dispatch finishes. */
interface ResultCallback7 {
    fun callBack(message: HandlerMessage)

    fun onCancel()
}
