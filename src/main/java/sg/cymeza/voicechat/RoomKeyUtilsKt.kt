package sg.cymeza.voicechat

import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.live.room.utils.StateMachineLogger

/**
 * Every call overwrites the tag and installs a new StateMachineLogger.
 */
fun StateMachine.setRoomKey(key: String) {
    tag=key
    logger =StateMachineLogger();
}
