package sg.cymeza.voicechat

/** Passes the media SDK's director login result (status 930) on to the session's status listener. */
class BaseWrapperTask(
    @JvmField val session: VoiceMediaSession,
    @JvmField val status: Int,
    @JvmField val arg1: Int,
    @JvmField val arg2: Int,
    @JvmField val resCode: Short,
) : Runnable {
    override fun run() {
        YYLog.info(VoiceMediaSession.logTag, "handleDirectorLoginRes status=$status resCode=$resCode arg1=$arg1 arg2=$arg2")
        session.statusListener.onDirectorLoginRes(resCode, arg1, arg2)
    }
}
