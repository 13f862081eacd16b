package sg.cymeza.voicechat

import sg.dalvadex.live.room.stat.AudienceLiveStatBase

/** Initialises the media SDK's trace log: tags its logs with the current room session id. */
class ProgressTask(@JvmField val session: VoiceMediaSession, @JvmField val caseId: Int) : Runnable {
    override fun run() {
        val media = session.yyMedia ?: return
        val traceId = AudienceLiveStatBase.getInstance().roomSessionId ?: return
        media.setUserTraceId(traceId)
        LogFacade.info(VoiceMediaSession.logTag, "initYYMediaTraceLog traceId=$traceId")
    }
}
