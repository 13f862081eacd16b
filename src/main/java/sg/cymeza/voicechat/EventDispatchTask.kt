/*
 * When invoked, passes one room broadcast's six fields to every listener currently in
 * ListenerDispatcher2, in that collection's iteration order.
 */
package sg.cymeza.voicechat

/**
 * 房间接收广播分发
 */
class EventDispatchTask constructor(
    val level: Int,
    val code: Int,
    val flags: Int,
    val startTime: Long,
    val endTime: Long,
    val message: String
) : () -> Unit {

    override fun invoke() {
        for (listener in ListenerDispatcher2.listeners) {
            listener.onRoomBroadcast(level, code, flags, startTime, endTime, message)
        }
    }
}
