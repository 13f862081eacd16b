package sg.cymeza.voicechat

/** One notify panel waiting in the room's panel queue: its animation, timing and shown binding. */
class QueueItem {
    @JvmField
    var action: Any? = null

    @JvmField
    var time: Long = 0L

    @JvmField
    var receiveTime: Long = System.currentTimeMillis()

    @JvmField
    var mp4Url: String = ""

    @JvmField
    var binding: ViewBinding3? = null

    @JvmField
    var dequeueTask: Runnable? = null
}
