package sg.cymeza.voicechat

/** A room component sized to the room layout: it measures again when the room refreshes or enters multi mode. */
interface ComponentLifecycle : BaseCallbacks {
    fun updateMaxHeight()

    fun onRefresh() {
        updateMaxHeight()
    }

    fun onMultiMode() {
        updateMaxHeight()
    }
}
