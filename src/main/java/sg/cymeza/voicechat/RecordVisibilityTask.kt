package sg.cymeza.voicechat

/** Posted when the room leaves the clear page: the record button is redrawn for the non-clear state. */
class RecordVisibilityTask : Runnable {
    override fun run() {
        LiveUiNotifier.shared.refreshRecordButton()
    }
}
