package sg.cymeza.voicechat

class RoomCoverUpdateListener(val viewModel: CoverUploadViewModel) :
    RoomCoverController.Listener {
    override fun onUpdateSuccess(bigUrl: String?, webpUrl: String?) {
        // Only a non-null webp URL updates the shown cover, saves it and clears the punish flag.
        // Otherwise the callback only logs.
        if (webpUrl != null) {
            viewModel.coverPath.postEmitValue(webpUrl)
            RoomPreferences.coverRemoteUrl = webpUrl
            viewModel.coverPunished.postEmitValue(false)
        }
        LogFacade.info(viewModel.logTag, "update room cover usc webp=$webpUrl big=$bigUrl")
    }

    override fun onUpdateFailed(reason: Int) {
        LogFacade.warn(viewModel.logTag, "update room cover failed reason=$reason")
    }
}
