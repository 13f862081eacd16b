package sg.cymeza.voicechat

/** Last step of stopping the media: releases the SDK instance and drops the session's reference to it. */
class StopMediaTask(@JvmField val session: VoiceMediaSession, @JvmField val caseId: Int) : Runnable {
    override fun run() {
        val media = session.yyMedia ?: return
        session.yyMedia = null
        media.release()
        LogFacade.info(VoiceMediaSession.logTag, "stopMedia release done")
    }
}
