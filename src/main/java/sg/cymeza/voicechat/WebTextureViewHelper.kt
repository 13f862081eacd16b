package sg.cymeza.voicechat

/** Receives the room's gift toast updates for the web texture gift layer. */
class WebTextureViewHelper {
    fun onGiftUpdate(toastInfo: UserToastInfo?) {
        if (toastInfo == null) {
            LogFacade.info(TAG, "onGiftUpdate: no toast info")
            return
        }
        LogFacade.info(TAG, "onGiftUpdate: $toastInfo")
    }

    companion object {
        private const val TAG = "WebTextureViewHelper"
    }
}
