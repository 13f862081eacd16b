package sg.cymeza.voicechat

/** Tells the live room's views, over [LiveEventBus], that the record button or the whole room UI must be redrawn. */
class LiveUiNotifier private constructor() {

    fun refreshRecordButton() {
        LiveEventBus.getInstance().getObservable<Boolean>(KEY_REFRESH_RECORD_BUTTON).post(true)
    }

    fun refresh() {
        LiveEventBus.getInstance().getObservable<Boolean>(KEY_REFRESH).post(true)
    }

    companion object {
        const val KEY_REFRESH_RECORD_BUTTON = "live_ui_refresh_record_button"
        const val KEY_REFRESH = "live_ui_refresh"

        @JvmField
        val shared = LiveUiNotifier()
    }
}
