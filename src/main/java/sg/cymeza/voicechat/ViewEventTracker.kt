/*
 * Forwards state machine log lines to the logger from DeviceInfo.createNames("view"); a null tag
 * or message makes the !! operator throw.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.utils.StateMachine

class ViewEventTracker : BinderRegistry.Listener, StateMachine.StateMachineLogger {
    override fun log(tag: String?, message: String?) {
        DeviceInfo.createNames("view").info(tag!!, message!!)
    }
}
