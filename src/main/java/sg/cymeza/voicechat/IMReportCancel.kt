package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl

/** Runs when the recorder has stopped a dropped recording (cancelled or under a second): deletes its file. */
class IMReportCancel(
    private val interactor: IAudioRecordInteractorImpl,
    private val chatUid: Int,
    private val startTime: Long
) : ValueConsumer<Void?> {
    override fun accept(response: Void?) {
        val selfUid = MessageSdk.getSelfInfo().uid.toInt()
        LogFacade.info("TextInputArea", "record cancelled chat=$chatUid start=$startTime")
        IAudioRecordInteractorImpl.deleteAudioFile(selfUid, startTime)
    }
}
