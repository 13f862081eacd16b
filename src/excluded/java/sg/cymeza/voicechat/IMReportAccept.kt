package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.module.model.IAudioRecordInteractorImpl

/**
 * Runs when the recorder has stopped a kept recording (at least a second, not cancelled): sends
 * the recorded file to chat chatUid as a voice message lasting endTime - startTime ms.
 */
class IMReportAccept(
    private val interactor: IAudioRecordInteractorImpl,
    private val chatUid: Int,
    private val startTime: Long,
    private val endTime: Long
) : ValueConsumer<Void?> {
    override fun accept(response: Void?) {
        val selfUid = MessageSdk.getSelfInfo().uid.toInt()
        val path = IAudioRecordInteractorImpl.getAudioFilePath(selfUid, false, startTime)
        LogFacade.info("TextInputArea", "record accepted chat=$chatUid duration=${endTime - startTime} path=$path")
        ImHandlerUtils.runOrPost(SendVoiceMessageTask(chatUid.toLong(), path, endTime - startTime))
    }
}
