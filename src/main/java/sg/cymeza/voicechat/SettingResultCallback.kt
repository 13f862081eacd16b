package sg.cymeza.voicechat

/**
 * Receives a room member's mic/video flags from SettingController.queryUser and hands them to the
 * user card's setting actions on the main thread, which then show the manage options.
 */
class SettingResultCallback(private val actions: MicSettingDialogController?) : IIntResultListener.NullIntResultListener() {
    override fun onSuccess(resultCode: Int) {
        val actions = actions ?: return
        MainThreadRunner.runOnMainThread { actions.applyFlags(resultCode) }
    }

    override fun onFailure(resultCode: Int) {
        LogFacade.error("SettingResultCallback", "queryUser failed: $resultCode")
    }
}
