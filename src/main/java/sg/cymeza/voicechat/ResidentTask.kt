package sg.cymeza.voicechat

/** Last step of stopping the media for the resident (kept-alive) mode: releases the SDK's resident resources. */
class ResidentTask(@JvmField val session: VoiceMediaSession, @JvmField val caseId: Int) : Runnable {
    override fun run() {
        val media = session.yyMedia ?: return
        media.releaseForResident()
        LogFacade.info(VoiceMediaSession.logTag, "stopMediaForResident release done")
    }
}
