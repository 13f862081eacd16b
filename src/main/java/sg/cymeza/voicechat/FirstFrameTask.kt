package sg.cymeza.voicechat

/** After the first video frame of a room: pulls the session's AB config once, as a joining (not leaving) user. */
class FirstFrameTask(private val roomId: Long, private val selfSessionId: String) : Runnable {
    override fun run() {
        LogFacade.info(SessionAbHelper.TAG, "first frame arrived, pull session config for $selfSessionId")
        SessionConfigPuller(roomId, selfSessionId, false).run()
    }
}
