package sg.cymeza.voicechat

/** Starts or stops the media SDK's audio recording on the session's task queue. */
class RecordTask(@JvmField val session: VoiceMediaSession, @JvmField val start: Boolean) : Runnable {
    override fun run() {
        val media = session.yyMedia ?: return
        if (start) media.startRecord() else media.stopRecord()
    }
}
