package sg.cymeza.voicechat

/**
 * Posted by StaticEventBatcher with taskType 1: flushes the batched events, passing false. (Kind 0 was
 * a copy of the Facebook SDK's in-app purchase logging; nothing posts it.)
 */
class DataLoadTask(@JvmField val taskType: Int) : Runnable {

    override fun run() {
        if (this.taskType != 0) {
            StaticEventBatcher.flushEvents(false)
        }
    }
}
