package sg.dalvadex.live.room.utils

import sg.cymeza.voicechat.YYLog

/** Writes state-machine transitions to the app log. */
class StateMachineLogger : StateMachine.StateMachineLogger {
    override fun log(tag: String, message: String) {
        YYLog.info(tag, message)
    }
}
