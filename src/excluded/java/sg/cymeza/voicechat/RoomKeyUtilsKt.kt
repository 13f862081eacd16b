package sg.cymeza.voicechat

import sg.dalvadex.live.room.utils.StateMachine

/**
 * Every call overwrites the tag and installs a new LogForwarder.
 */
fun StateMachine.setRoomKey(key: String) {
    tag=key
    logger =LogForwarder();
}
